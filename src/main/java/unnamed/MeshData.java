/*
 * Holds ten integer counters and indices plus three arrays: batsman entries, bowler lines and a
 * bowling order. The field size keeps a running byte count of all of them. allocate sizes the
 * arrays, releaseArrays drops them and subtracts their bytes, and reset zeroes the scalars and
 * recomputes size from the scalars and whatever arrays are present. copyFrom and copyTo rebuild
 * the target's arrays from the source's counts and then copy every field, including size.
 */
package unnamed;

public class MeshData
{
	public int total;
	public int extras;
	public int wickets;
	public int balls;
	public int batsmanCount;
	public int bowlerCount;
	public int striker;
	public int nonStriker;
	public int bowler;
	public int totalBefore;
	/**
	 * The arrays stay null until allocate or a copy creates them.
	 */
	public ParamState[] batsmen = null;
	public BowlingLine[] bowlers = null;
	public int[] bowlingOrder = null;
	
	/**
	 * A running byte estimate: 4 for each int field and each order entry, plus each entry's own
	 * size or byteSize.
	 */
	int size;
	
	public MeshData()
	{
		reset();
	}
	
	public void releaseArrays()
	{
		int length;
		if (batsmen != null)
		{
			length = batsmen.length;
			for (int i = 0; i < length; i++)
			{
				if (batsmen[i] != null)
				{
					// Each element's bytes are subtracted before its slot is cleared, so size
					// keeps matching what remains; null slots are skipped.
					size -= batsmen[i].size;
					batsmen[i] = null;
				}
			}
			batsmen = null;
		}
		if (bowlers != null)
		{
			length = bowlers.length;
			for (int i = 0; i < length; i++)
			{
				if (bowlers[i] != null)
				{
					size -= bowlers[i].byteSize;
					bowlers[i] = null;
				}
			}
			bowlers = null;
		}
		if (bowlingOrder != null)
		{
			// Shifting the length left by 2 counts 4 bytes per entry; for example, 5 entries
			// remove 20.
			size -= bowlingOrder.length << 2;
			bowlingOrder = null;
		}
	}
	
	public void allocate(final int partCount, final int segmentCount)
	{
		// The old arrays' bytes leave size before the new ones are added. Size is not reset here,
		// so the scalar bytes stay counted.
		releaseArrays();
		this.batsmanCount = partCount;
		this.bowlerCount = segmentCount;
		batsmen = new ParamState[partCount];
		bowlers = new BowlingLine[segmentCount];
		bowlingOrder = new int[segmentCount];
		for (int i = partCount - 1; i >= 0; i--)
		{
			batsmen[i] = new ParamState(this);
			size += batsmen[i].size;
		}
		for (int i = segmentCount - 1; i >= 0; i--)
		{
			bowlers[i] = new BowlingLine(this);
			size += bowlers[i].byteSize;
			// The bowling order starts as the identity 0 to n-1. For example, a segmentCount of 3
			// adds three bowler sizes and 12 bytes.
			bowlingOrder[i] = i;
			size += 4;
		}
	}
	
	public void copyFrom(final MeshData other)
	{
		releaseArrays();
		// releaseArrays has just nulled the arrays, so reset only zeroes the scalars and sets size
		// to 40; size is overwritten with the source's value at the end.
		reset();
		batsmen = new ParamState[other.batsmanCount];
		bowlers = new BowlingLine[other.bowlerCount];
		bowlingOrder = new int[other.bowlerCount];
		// The counts come from other's fields, so other's arrays must hold at least that many
		// entries.
		for (int i = other.batsmanCount - 1; i >= 0; i--)
		{
			batsmen[i] = new ParamState(this);
			batsmen[i].copyFrom(other.batsmen[i]);
		}
		for (int i = other.bowlerCount - 1; i >= 0; i--)
		{
			bowlers[i] = new BowlingLine(this);
			bowlers[i].copyFrom(other.bowlers[i]);
			bowlingOrder[i] = other.bowlingOrder[i];
		}
		total = other.total;
		extras = other.extras;
		wickets = other.wickets;
		balls = other.balls;
		batsmanCount = other.batsmanCount;
		bowlerCount = other.bowlerCount;
		striker = other.striker;
		nonStriker = other.nonStriker;
		bowler = other.bowler;
		totalBefore = other.totalBefore;
		size = other.size;
	}
	
	public void copyTo(final MeshData other)
	{
		other.releaseArrays();
		other.reset();
		other.batsmen = new ParamState[batsmanCount];
		other.bowlers = new BowlingLine[bowlerCount];
		other.bowlingOrder = new int[bowlerCount];
		for (int i = batsmanCount - 1; i >= 0; i--)
		{
			other.batsmen[i] = new ParamState(this);
			other.batsmen[i].copyFrom(batsmen[i]);
		}
		for (int i = bowlerCount - 1; i >= 0; i--)
		{
			other.bowlers[i] = new BowlingLine(this);
			other.bowlers[i].copyFrom(bowlers[i]);
			other.bowlingOrder[i] = bowlingOrder[i];
		}
		other.total = total;
		other.extras = extras;
		other.wickets = wickets;
		other.balls = balls;
		other.batsmanCount = batsmanCount;
		other.bowlerCount = bowlerCount;
		other.striker = striker;
		other.nonStriker = nonStriker;
		other.bowler = bowler;
		other.totalBefore = totalBefore;
		other.size = size;
	}
	
	// size adds up 4 bytes per int plus the sizes of the batsmen's and bowlers' lines
	public void reset()
	{
		// Ten scalars give 40 bytes. With 2 batsmen and 3 bowlers, the total is 40 plus their
		// sizes plus 12.
		size = 0;
		total = 0;
		size += 4;
		extras = 0;
		size += 4;
		wickets = 0;
		size += 4;
		balls = 0;
		size += 4;
		batsmanCount = 0;
		size += 4;
		bowlerCount = 0;
		size += 4;
		striker = 0;
		size += 4;
		nonStriker = 0;
		size += 4;
		bowler = 0;
		size += 4;
		totalBefore = 0;
		size += 4;
		if (batsmen != null)
		{
			for (int i = 0; i < batsmen.length; i++)
			{
				// Every slot must be non-null here, unlike in releaseArrays, which tolerates
				// nulls.
				batsmen[i].reset();
				size += batsmen[i].size;
			}
		}
		if (bowlers != null)
		{
			for (int i = 0; i < bowlers.length; i++)
			{
				bowlers[i].reset();
				size += bowlers[i].byteSize;
			}
		}
		if (bowlingOrder != null)
		{
			for (int i = bowlingOrder.length - 1; i >= 0; i--)
			{
				// The order is restored to the identity, so position i holds i.
				bowlingOrder[i] = i;
				size += 4;
			}
		}
	}
}
