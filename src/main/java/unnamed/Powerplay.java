package unnamed;

/*
 * One fielding powerplay of an innings. Stage 1 starts with the innings, stages 2
 * and 3 when the batting side has completed target overs; each lasts goal overs.
 * GameScreen counts progress at the end of every over and sets finished.
 */
public class Powerplay {
	public int id;
	public int target;
	public int goal;
	public int progress;
	public boolean started;
	public boolean finished;

	public Powerplay(int id) {
		this.id = id;
		reset();
	}

	public void reset() {
		target = -1;
		goal = 0;
		progress = 0;
		started = false;
		finished = false;
	}

	// Scales the one-day rules (overs 1-10, then two blocks of 5) to an innings of the given overs.
	public void setDifficulty(int overs) {
		switch (id) {
		case 1:
			target = 0;
			goal = overs / 5;
			break;
		case 2:
			target = overs / 2;
			goal = overs / 10;
			break;
		default:
			target = overs - overs / 5;
			goal = overs / 10;
			break;
		}
		if (goal < 1) {
			goal = 1;
		}
	}
}
