package unnamed;

/*
 * One fielding powerplay of an innings. Stage 1 starts with the innings, stages 2
 * and 3 when the batting side has completed startOver overs; each lasts its overs.
 * GameScreen counts progress at the end of every over and sets finished.
 */
public class Powerplay {
	public int id;
	public int startOver;
	public int overs;
	public int progress;
	public boolean started;
	public boolean finished;

	public Powerplay(int id) {
		this.id = id;
		reset();
	}

	public void reset() {
		// Stays -1 until scaleTo sets the real start over.
		startOver = -1;
		overs = 0;
		progress = 0;
		started = false;
		finished = false;
	}

	// Scales the one-day rules (overs 1-10, then two blocks of 5) to an innings of the given overs.
	public void scaleTo(int inningsOvers) {
		// For 50 overs: stage 1 is overs 0-10, stage 2 starts at 25 for 5 overs, and stage 3
		// starts at 40 for 5 overs.
		switch (id) {
		case 1:
			startOver = 0;
			overs = inningsOvers / 5;
			break;
		case 2:
			startOver = inningsOvers / 2;
			overs = inningsOvers / 10;
			break;
		default:
			startOver = inningsOvers - inningsOvers / 5;
			overs = inningsOvers / 10;
			break;
		}
		// Short innings give 0 here (under 10 overs, or under 5 for stage 1), so every stage keeps
		// at least one over.
		if (overs < 1) {
			overs = 1;
		}
	}
}
