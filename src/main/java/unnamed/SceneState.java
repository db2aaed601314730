package unnamed;

public class SceneState
{
	public Point pos;
	public Cursor sprite;
	public Config anim;
	public int index;
	public byte kind;
	public byte layer;
	
	final App owner;
	
	public SceneState(final App owner)
	{
		this.owner = owner;
		pos = new Point();
		sprite = new Cursor(owner);
		anim = new Config();
		reset();
	}
	
	public void reset()
	{
		pos.reset();
		sprite.reset();
		anim.reset();
		index = -1;
		kind = layer = -1;
	}
	
	public void copyFrom(final SceneState state)
	{
		pos.copyFrom(state.pos);
		sprite.copyFrom(state.sprite);
		anim.copyFrom(state.anim);
		index = state.index;
		kind = state.kind;
		layer = state.layer;
	}
}
