/*
 * Holds per-team tallies for a MatchSchedule. Team and group start at -1, and the counts, points
 * and timer start at 0.
 */
package unnamed;

public class ViewState
{
	public int size;
	public int team;
	public int group;
	public int played;
	public int won;
	public int lost;
	public int tied;
	public int points;
	public int timer;
	
	final MatchSchedule owner;
	
	public ViewState(final MatchSchedule owner)
	{
		this.owner = owner;
		reset();
	}
	
	// size adds up 4 bytes for every int field
	public void reset()
	{
		// Eight int fields make size 32 after every reset.
		size = 0;
		team = -1;
		size += 4;
		group = -1;
		size += 4;
		played = 0;
		size += 4;
		won = 0;
		size += 4;
		lost = 0;
		size += 4;
		tied = 0;
		size += 4;
		points = 0;
		size += 4;
		timer = 0;
		size += 4;
	}
	
	public void copyFrom(final ViewState other)
	{
		team = other.team;
		group = other.group;
		played = other.played;
		won = other.won;
		lost = other.lost;
		tied = other.tied;
		points = other.points;
		timer = other.timer;
		// Size is copied rather than recomputed, so it equals the source's value.
		size = other.size;
	}
	
	public void setTeam(final int team)
	{
		this.team = team;
	}
}
