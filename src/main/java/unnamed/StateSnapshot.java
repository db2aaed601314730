/*
 * Holds two points, an index and a type byte; reset clears both points and sets index and type to
 * -1.
 */
package unnamed;

public class StateSnapshot
{
	public Point first;
	public Point second;
	public int index;
	public byte type;
	
	final App owner;
	
	public StateSnapshot(final App owner)
	{
		this.owner = owner;
		first = new Point();
		second = new Point();
		reset();
	}
	
	public void reset()
	{
		first.reset();
		second.reset();
		index = -1;
		type = -1;
	}
}
