/*
 * Projectile actor. reset clears its fields and, once the graphics are loaded, rewinds the
 * animation. fire sets mode, kind and phase and places the shot at a point. advance adds dt to
 * delay and steps the animation.
 */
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
		if ( graph.isLoaded() )
		{
			graph.setAnimation( currentIndex, 0, 0, 0, (byte)1 );
			if ( phase == 1 )
			{
				graph.setMode( currentIndex, 2 );
			}
		}
	}

	public void fire( byte shotKind, byte variant, Point position, byte facing, byte mode )
	{
		// Until the graphics are loaded, fire returns at once, so a shot fired then is dropped and
		// keeps its old state.
		if ( !graph.isLoaded() )
		{
			return;
		}
		setMode( mode );
		setKind( shotKind );
		setPhase( (byte)0 );
		placeAtPoint( facing, (byte)0, position );
	}

	public void advance( int dt, long elapsed )
	{
		delay += dt;
		graph.update( elapsed, currentIndex );
	}
}
