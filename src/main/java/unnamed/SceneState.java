/*
 * Groups an aim point, a cursor and a config with an index and two bytes. reset resets the parts
 * and sets the numbers to -1. copyFrom passes each part its counterpart and leaves owner
 * unchanged.
 */
package unnamed;

public class SceneState
{
	public Point aim;
	public Cursor cursor;
	public Config config;
	public int index;
	public byte kind;
	public byte layer;
	
	final App owner;
	
	public SceneState(final App owner)
	{
		this.owner = owner;
		aim = new Point();
		cursor = new Cursor(owner);
		config = new Config();
		reset();
	}
	
	public void reset()
	{
		aim.reset();
		cursor.reset();
		config.reset();
		index = -1;
		kind = layer = -1;
	}
	
	public void copyFrom(final SceneState state)
	{
		aim.set(state.aim);
		cursor.copyFrom(state.cursor);
		config.copyFrom(state.config);
		index = state.index;
		kind = state.kind;
		layer = state.layer;
	}
}
