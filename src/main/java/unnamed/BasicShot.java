package unnamed;

class BasicShot extends Actor {

	public BasicShot()
	{
		reset();
	}

	public void reset()
	{
		targetType = -1;
		active = false;
		pinned = true;
		facing = 0;
		delay = 0;
		counter = 0;
		phase = 0;
		if ( kind == 1 )
		{
			currentIndex = 0;
		}
		else
		{
			currentIndex = 0;
		}
		if ( graph.isValid() )
		{
			graph.setNode( currentIndex, 0, 0, 0, (byte)1 );
			if ( phase == 1 )
			{
				graph.setMode( currentIndex, 2 );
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
		delay += dt;
		graph.step( timestamp, currentIndex );
	}
}
