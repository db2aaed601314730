package unnamed;

class BasicShot extends Actor {

	public BasicShot()
	{
		reset();
	}

	public void reset()
	{
		targetId = -1;
		active = false;
		visible = true;
		timer = 0;
		elapsed = 0;
		hitCount = 0;
		phase = 0;
		if ( kind == 1 )
		{
			slot = 0;
		}
		else
		{
			slot = 0;
		}
		if ( graph.isValid() )
		{
			graph.setNode( slot, 0, 0, 0, (byte)1 );
			if ( phase == 1 )
			{
				graph.setMode( slot, 2 );
			}
		}
	}

	public void fire( byte shotKind, byte variant, Point position, byte frame, byte mode )
	{
		if ( !graph.isValid() )
		{
			return;
		}
		int step = 0;
		setMode( mode );
		setKind( shotKind );
		int offset = 0;
		setPhase( (byte)0 );
		if ( shotKind == 0 )
		{
			int value = 0;
		}
		else
		{
			int value = 0;
		}
		placeAtPoint( frame, (byte)0, position );
	}

	public void advance( int dt, long timestamp )
	{
		elapsed += dt;
		graph.step( timestamp, slot );
	}
}
