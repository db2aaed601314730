package unnamed;

public class PlayerView {

	public Point position;
	public Point velocity;
	public Point delta;
	public Point target;
	Animator sprite;
	int frame;
	final App engine;
	// names the other parts of the match use: origin is the base of the close-up
	// positions, offset (velocity) how far the ground has scrolled, scroll (delta)
	// the scroll of the last update
	public Point origin;
	public Point offset;
	public Point scroll;
	public Point viewOrigin;

	public PlayerView( App engine )
	{
		this.engine = engine;
		position = new Point();
		velocity = new Point();
		delta = new Point();
		target = new Point();
		origin = new Point();
		offset = velocity;
		scroll = delta;
		viewOrigin = new Point();
		sprite = new Animator( engine.game );
		reset();
	}

	public void reset()
	{
		frame = 0;
		position.set( 54, 94 );
		velocity.reset();
		delta.reset();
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
		delta.reset();
		if ( sprite.update( timestamp, 0 ) )
		{
			Rect frameRect = sprite.getFrameRect( 0, sprite.getFrame( 0 ) );
			delta.set( frameRect.x, frameRect.y );
			velocity.x += frameRect.x;
			velocity.y += frameRect.y;
			frameRect = null;
		}
	}

	public void render()
	{
		Game.painter.fillScreen( 0xFF6CA603 );
		sprite.draw( 0 );
	}
}
