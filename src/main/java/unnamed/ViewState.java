package unnamed;

public class ViewState
{
	public int size;
	public int lastX;
	public int lastY;
	public int hitX;
	public int hitY;
	public int dirX;
	public int dirY;
	public int frame;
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
		size = 0;
		lastX = -1;
		size += 4;
		lastY = -1;
		size += 4;
		hitX = 0;
		size += 4;
		hitY = 0;
		size += 4;
		dirX = 0;
		size += 4;
		dirY = 0;
		size += 4;
		frame = 0;
		size += 4;
		timer = 0;
		size += 4;
	}
	
	public void copyFrom(final ViewState other)
	{
		lastX = other.lastX;
		lastY = other.lastY;
		hitX = other.hitX;
		hitY = other.hitY;
		dirX = other.dirX;
		dirY = other.dirY;
		frame = other.frame;
		timer = other.timer;
		size = other.size;
	}
	
	public void setLastX(final int team)
	{
		lastX = team;
	}
}
