package unnamed;

public class SceneState
{
	public Point pos;
	public Cursor cursor;
	public Config anim;
	public int index;
	public byte kind;
	public byte layer;
	
	final App owner;
	
	public SceneState(final App owner)
	{
		this.owner = owner;
		pos = new Point();
		cursor = new Cursor(owner);
		anim = new Config();
		reset();
	}
	
	public void reset()
	{
		pos.reset();
		cursor.reset();
		anim.reset();
		index = -1;
		kind = layer = -1;
	}
	
	public void copyFrom(final SceneState state)
	{
		pos.set(state.pos);
		cursor.copyFrom(state.cursor);
		anim.copyFrom(state.anim);
		index = state.index;
		kind = state.kind;
		layer = state.layer;
	}
}
