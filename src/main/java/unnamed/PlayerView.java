/*
 * Draws one animated sprite over a screen filled with a fixed color, and tracks how far the
 * sprite's frames have moved it. reset places the sprite at (54, 94) and records the first frame's
 * rect position in target. Each update that advances the animation stores the new frame's x and y
 * in scroll and adds them to offset.
 */
package unnamed;

public class PlayerView {

	public Point position;
	public Point target;
	Animator sprite;
	int frame;
	final App engine;
	// origin is the base of the close-up positions, offset how far the ground has
	// scrolled, scroll the scroll of the last update
	public Point origin;
	public Point offset;
	public Point scroll;
	public Point viewOrigin;

	public PlayerView( App engine )
	{
		this.engine = engine;
		position = new Point();
		target = new Point();
		origin = new Point();
		offset = new Point();
		scroll = new Point();
		viewOrigin = new Point();
		sprite = new Animator( engine.game );
		reset();
	}

	public void reset()
	{
		frame = 0;
		position.set( 54, 94 );
		offset.reset();
		scroll.reset();
		// Before the sprite is loaded, reset leaves target and the animation untouched.
		if ( sprite.isLoaded() )
		{
			sprite.setAnimation( 0, 0, position.x, position.y );
			Rect frameRect = sprite.getFrameRect( 0, sprite.getFrame( 0 ) );
			target.set( frameRect.x, frameRect.y );
			frameRect = null;
		}
	}

	public void update( long timestamp )
	{
		// scroll is cleared on every call, so it only holds a move from a frame change in this
		// update; offset keeps the running sum, so frames at (2, 0) then (3, 1) give an offset of
		// (5, 1).
		scroll.reset();
		if ( sprite.update( timestamp, 0 ) )
		{
			Rect frameRect = sprite.getFrameRect( 0, sprite.getFrame( 0 ) );
			scroll.set( frameRect.x, frameRect.y );
			offset.x += frameRect.x;
			offset.y += frameRect.y;
			frameRect = null;
		}
	}

	public void render()
	{
		Game.painter.fillScreen( 0xFF6CA603 );
		sprite.draw( 0 );
	}
}
