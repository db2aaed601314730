/*
 * Keeps the scoreboard and the state of each delivery for a cricket match, and drives the umpire
 * animation. Each frame, update() moves the umpire with the pitch scroll and detects no-balls and
 * wides. Once per delivery it also settles the outcome into runs, balls, overs, wickets and the
 * flags bitmask. Between deliveries reset() first swaps ends from the last delivery's flags, then
 * clears the delivery state, carries a free hit forward, and starts the second innings with a
 * target when the first ends. Other code reports events through setRuns() and addFlag() and reads
 * results through hasFlag(), hasResult() and the getters.
 */
package unnamed;

public class InputTracker
{
	public InputTracker( App app )
	{
		this.app = app;

		umpire = new Animator( app.game );
		offset = new Point();
		
		// reset() runs on the fields' default values, so clear() must follow it to leave every
		// count and flag at its starting value.
		reset();
		clear();
		
		// Sides start unassigned (-1) until setBattingSide and setBowlingSide are called.
		battingSide = -1;
		bowlingSide = -1;
		ballsPerOver = 6;
	}
	
	public void clear()
	{
		if ( text != null )
			text = null;
		
		if ( hint != null )
			hint = null;
		
		text = "";
		hint = "";
		
		flags = 0;
		resultBits = 0;
		
		runs = 0;
		overs = 0;
		maxOvers = 0;
		balls = 0;
		total = 0;
		wickets = 0;
		target = 0;
		ballsBefore = 0;
		overRuns = 0;
		outBatsman = -1;
		
		striker = -1;
		nonStriker = -1;
		bowler = -1;
		
		bounces = 0;
		noBall = false;
		wideCalled = false;
		freeHit = false;
		scored = false;
		secondInnings = false;
		freeHitNext = false;
		bounceNoBall = false;
		ballLive = false;
		closed = false;
		frozen = false;
	}
	
	/**
	 * During a no-ball or free hit an out signal is dropped unless the RUN_OUT and LBW bits are
	 * both set. When app.facing is 0, a HOLD_RIGHT request plays the AXIS animation instead.
	 */
	public void showSignal( int type )
	{
		if ( ( noBall || freeHit ) && type == SIGNAL_OUT )
		{
			if ( !hasFlag( RUN_OUT ) || !hasFlag( LBW ) )
				return;
		}
		
		signal = type;

		if ( app.facing == 0 && signal == HOLD_RIGHT )
			signal = AXIS;

		umpire.setAnimation( signal, 0, app.pitch.origin.x + offset.x, app.pitch.origin.y + offset.y );
	}
	
	public void reset()
	{
		// While frozen, no scoring state changes and only the umpire is placed again.
		if ( !frozen )
		{
			// changeEnds must run before flags is cleared below, because it reads RUN_OUT,
			// NO_BALL, WIDE and END_OF_OVER from the delivery just finished. Its closed guard
			// turns repeat calls within one delivery into no-ops.
			changeEnds();

			if ( battingSide == Game.selectedTeam )
				app.setBattingSide( ( byte )1 );
			else
				app.setBattingSide( ( byte )0 );

			// When the first innings has finished, its total becomes the target, the scoreboard is
			// wiped, the openers and bowler are restored, and batting and bowling sides are
			// swapped.
			if ( ( flags & INNINGS_OVER ) == INNINGS_OVER )
			{
				int currentScore = total;

				clear();

				target = currentScore;
				striker = 0;
				nonStriker = 1;
				bowler = 0;
				setMaxOvers( Game.overs );
				setBattingSide( Game.bowlingFirst );
				setBowlingSide( Game.battingFirst );

				if ( battingSide == Game.selectedTeam )
					app.setBattingSide( ( byte )1 );
				else
					app.setBattingSide( ( byte )0 );

				secondInnings = true;
			}
			else if ( ( flags & MATCH_OVER ) == MATCH_OVER )
				overRuns = 0;

			// A finished over restarts the legal ball count and the over's run tally.
			if ( ( flags & END_OF_OVER ) == END_OF_OVER )
			{
				balls = 0;
				ballsBefore = 0;
				overRuns = 0;
			}

			if ( text != null )
				text = null;
			
			text = "";
			flags = 0;
			
			// A free hit stays in force when a no-ball or wide is bowled on it; otherwise it is
			// used up. A pending freeHitNext becomes the active free hit for the coming delivery.
			if ( freeHit )
			{	
				if ( noBall || wideCalled )
				{
					noBall = false;
					wideCalled = false;
					freeHitNext = false;
					freeHit = true;
					flags |= FREE_HIT;
				}
				else
					freeHit = false;
			}
			else if ( freeHitNext )
			{	
				freeHitNext = false;
				freeHit = true;
				flags |= FREE_HIT;
			}

			bounceNoBall = false;
			advanced = false;
			ballLive = false;
			closed = false;
			noBall = false;
			wideCalled = false;
			runs = 0;
			bounces = 0;
			scored = false;
			signal = SIGNAL_NONE;
			outBatsman = -1;
		}

		placeUmpire( app.facing );
	}
	
	/**
	 * Puts the umpire by the HUD. For facing 1 it sits one eighth of the frame width inside the
	 * HUD's left edge; otherwise it sits against the right edge with a quarter-width margin.
	 * Example: a 64-pixel frame gives hud.x + 8, or hud.x + hud.width - 64 - 16. The umpire is
	 * raised a quarter of the HUD height above it, and nothing happens until the animation is
	 * loaded or while facing is -1.
	 */
	public void placeUmpire( int facing )
	{
		if ( !umpire.isLoaded() || facing == -1 )
			return;

		signal = SIGNAL_NONE;

		final Rect graphRect = umpire.getFrameRect( signal, 0 );
		
		if ( facing == 1 )
			offset.x = app.hud.position.x + ( graphRect.width >> 3 );
		else
			offset.x = app.hud.position.x + app.hud.bounds.width - graphRect.width - ( graphRect.width >> 2 );

		offset.y = app.hud.position.y - ( app.hud.bounds.height >> 2 );

		umpire.setAnimation( signal, 0, app.pitch.origin.x + offset.x, app.pitch.origin.y + offset.y );
	}
	
	public void setBattingSide( int value )
	{
		battingSide = value;
	}
	  
	public void setBowlingSide( int value )
	{
		bowlingSide = value;
	}
	
	public void setStriker( int value )
	{
		striker = value;
	}
	
	public void setNonStriker( int value )
	{
		nonStriker = value;
	}
	  
	public void setBowler( int value )
	{
		bowler = value;
	}
	
	/**
	 * Marks the delivery as scored so the next update() settles it and adds runs to total.
	 */
	public void setRuns( int p )
	{
		scored = true;
		runs = p;
	}
	
	/**
	 * While a no-ball is in effect, bowled, caught, stumped, wide and the 16384 bit are dropped.
	 * During a free hit the same rule applies except for wide. Run out and LBW are accepted in
	 * every case.
	 */
	public void addFlag( int flag )
	{
		if ( noBall )
		{
			switch ( flag )
			{
				case BOWLED: 
				case CAUGHT: 
				case STUMPED: 
				case WIDE:
				case 16384:
					return;
			}
		}
		else if ( freeHit )
		{
			switch ( flag )
			{
				case BOWLED: 
				case CAUGHT: 
				case STUMPED: 
				case 16384:
					return;
			}
		}

		flags |= flag;
	}
	
	/**
	 * The XOR runs only when every bit of flag is set, so this can clear bits but never set them.
	 */
	public void clearFlag( int flag )
	{
		if ( ( flags & flag ) == flag )
			flags ^= flag;
	}
	
	public void setMaxOvers( int maxOvers )
	{
		this.maxOvers = maxOvers;
	}
	
	public void update( long dt )
	{
		umpire.update( dt, signal );
		
		// Shifting by the pitch scroll each frame keeps the umpire fixed to the pitch as it
		// scrolls.
		Point p = umpire.getPosition( signal );
		p.add( app.pitch.scroll );
		
		umpire.setPosition( signal, p );
		p = null;

		// A no-ball already marked for this delivery gets its flag and signal once: CHAIN for a
		// bounce no-ball, AXIS otherwise.
		if( noBall && ballLive )
		{
			if( ( flags & NO_BALL ) != NO_BALL ) 
			{
				if( bounceNoBall )	
				{	
					addFlag( NO_BALL );
					showSignal( CHAIN );
				}
				else		
				{	
					addFlag( NO_BALL );
					showSignal( AXIS );
				}
			}
		}
		else if ( !noBall && !scored && ballLive && !app.isBusy() && app.inPlay )
		{
			// Once the bounce count reaches maxBounces, and the canvas height test also holds, the
			// live delivery becomes a no-ball.
			if ( bounces >= maxBounces && App.canvas.getHeight() >= maxBounces )
			{
				noBall = true;		
				bounceNoBall = true;			
				addFlag( NO_BALL );
				showSignal( CHAIN );
			}
			else if ( !wideCalled && !app.inputBlocked )
			{
				// The wide test compares the target zone rectangle with the screen limits and the
				// striker, using half the striker frame width as reach. For facing 0 the zone must
				// lie right of rightLimit and beyond that reach, or end left of leftLimit. For the
				// other facing it must lie right of rightLimit, or end left of both leftLimit and
				// the striker.
				Rect graphRect = app.striker.graph.getFrameRect( app.striker.getAnimation(), app.striker.graph.getFrame( app.striker.getAnimation() ) );
				Point strikerPos = app.striker.getPosition();
				Rect zoneRect = app.getRect( App.zone );
				graphRect.width >>= 1;

				if ( app.striker.getFacing() == 0 )
				{
					if ( ( ( zoneRect.x > App.rightLimit.x ) && ( zoneRect.x > ( strikerPos.x + graphRect.width ) ) ) || ( ( zoneRect.x + zoneRect.width ) < App.leftLimit.x ) ) 
					{
						// WIDE is set directly, not through addFlag, and scored makes the block
						// below settle the delivery.
						flags |= WIDE;
						scored = true;		
						showSignal( SIGNAL_WIDE );
						wideCalled = true;
					}
				}
				else
				{
					if ( ( zoneRect.x > App.rightLimit.x ) || ( ( ( zoneRect.x + zoneRect.width ) < App.leftLimit.x ) && ( ( zoneRect.x + zoneRect.width ) < strikerPos.x ) ) ) 
					{
						flags |= WIDE;
						scored = true;		
						showSignal( SIGNAL_WIDE );
						wideCalled = true;
					}
				}

				graphRect = null;
				strikerPos = null;
				zoneRect = null;   
			}
		}

		// This settles the delivery exactly once, because advanced stays true until reset().
		if ( scored && !advanced )
		{	
			scored = false;

			ballsBefore = balls;
	
			// Extras add one run and do not count as a legal ball. On a no-ball, the free-hit,
			// wide, bowled, caught and stumped flags are discarded.
			if ( ( flags & NO_BALL ) == NO_BALL || ( flags & WIDE ) == WIDE ) 
			{
				runs++;

				if ( noBall ) 
				{
					clearFlag( FREE_HIT );
					clearFlag( WIDE );
					clearFlag( BOWLED );
					clearFlag( CAUGHT );
					clearFlag( STUMPED );
				}
			}
			else
				balls++;
	
			if ( ( flags & FREE_HIT ) == FREE_HIT )
			{
				clearFlag( BOWLED );
				clearFlag( CAUGHT );
				clearFlag( STUMPED );
			}
	
			total += runs;
			overRuns += runs;
	
			if ( ( flags & BOWLED ) == BOWLED || ( flags & RUN_OUT ) == RUN_OUT || ( flags & CAUGHT ) == CAUGHT || ( flags & STUMPED ) == STUMPED || ( flags & LBW ) == LBW )
			{
				outBatsman = striker;
	
				// For a run out, the batsman out depends on runs completed, leaving out the
				// no-ball run: odd means the striker, even the non-striker. Example: the striker
				// runs 1 off a no-ball, so runs becomes 2, ran is 1, and the striker is out.
				if ( ( flags & RUN_OUT ) == RUN_OUT ) 
				{
					int ran = runs;

					if ( ( flags & NO_BALL ) == NO_BALL )
						ran--;
	
					if ( ran % 2 == 1 )
						outBatsman = striker;
					else
						outBatsman = nonStriker;
				}
		
				wickets++;
				
				// Ten wickets end the innings, or the match when in the second innings.
				if ( wickets >= 10 ) 
				{
					if ( !secondInnings )
						flags |= INNINGS_OVER;
					else
						flags |= MATCH_OVER;
				}
		
			}
	
			// The over is complete when legal balls reach ballsPerOver. An over with no runs is
			// marked maiden, and reaching maxOvers ends the innings or the match.
			if ( balls >= ballsPerOver ) 
			{
				balls = 0;
				overs++;

				flags |= END_OF_OVER;

				if ( overRuns == 0 )
					flags |= MAIDEN_OVER;

				overRuns = 0;
	
				if ( overs >= maxOvers ) 
				{
					if ( !secondInnings )
						flags |= INNINGS_OVER;
					else
						flags |= MATCH_OVER;
				}
			}
	
			// The chasing side passing the target ends the match at once.
			if ( secondInnings && total > target )
				flags |= MATCH_OVER;
			
			// resultBits gets 1 for equal totals, 2 when the selected team's side finishes ahead,
			// and 4 when it finishes behind, judged by whether that side is batting.
			if ( ( flags & MATCH_OVER ) == MATCH_OVER )
			{
				if ( total == target ) 
					resultBits |= 1;
				else if ( total < target ) 
				{
					if ( battingSide == Game.selectedTeam )
						resultBits |= 4;
					else
						resultBits |= 2;
				}
				else if ( total > target )
				{
					if ( battingSide == Game.selectedTeam )
						resultBits |= 2;
					else
						resultBits |= 4;
				}
			}

			advanced = true;
		}
	}
	
	/**
	 * Rotates strike after a delivery. At the start of an innings, or after one ends, openers 0
	 * and 1 bat with bowler 0. Otherwise an odd number of runs run swaps the batsmen unless there
	 * was a run out, counting one less when an extra run was added. The end of an over swaps them
	 * again. Example: 1 run off the last ball swaps twice, so the same batsman faces the next
	 * over.
	 */
	public void changeEnds()
	{
		if ( closed )
			return;

		closed = true;

		if ( overs == 0 && balls == 0 && total == 0 || ( flags & INNINGS_OVER ) == INNINGS_OVER )
		{
			striker = 0;
			bowler = 0;
			nonStriker = 1;
			return;
		}

		int v1 = runs;

		if ( ( flags & NO_BALL ) == NO_BALL || ( flags & WIDE ) == WIDE )
			v1--;

		if ( ( flags & RUN_OUT ) != RUN_OUT && v1 % 2 == 1 )
		{	
			v1 = striker;
			striker = nonStriker;
			nonStriker = v1;
		}

		if ( ( flags & END_OF_OVER ) == END_OF_OVER )
		{	
			v1 = striker;
			striker = nonStriker;
			nonStriker = v1;
		}
	}
	
	public int getOvers()
	{
		return overs;
	}
	
	public int getTotal()
	{
		return total;
	}
	
	public int getWickets()
	{
		return wickets;
	}
	
	public int getBalls()
	{
		return balls;
	}
 
	public int getOutBatsman()
	{
		return outBatsman;
	}
	  
	public boolean hasFlag( int flag )
	{
		return ( flags & flag ) == flag;
	}
	 
	public boolean hasResult( short result )
	{
		return ( resultBits & result ) == result;
	}
	  
	/**
	 * True once the current umpire signal animation has finished.
	 */
	public boolean isReady()
	{
		return umpire.isFinished( signal );
	}
	  
	public boolean hasAdvanced()
	{
		return advanced;
	}
	  
	public boolean isWicket()
	{
		return outBatsman != -1;
	}
	
	/**
	 * Returns a label only when every bit of flag is set, or null otherwise. The shift count is
	 * the bit's index: WIDE (128) gives 7, which reads texts[59].
	 */
	public byte[] getFlagLabel( int flag )
	{
		if ( ( flags & flag ) == flag )
		{
			int k = 0;

			// index of the flag's bit selects its label text
			while ( flag > 1 )
			{
				flag = ( short )( flag >> 1 );
				k++;
			}

			return app.texts[ 104 + k - 52 ].getBytes();
		}

		return null;
	}
	  
	public void releaseEvent()
	{
		umpire.release( signal );
	}
	
	public static final int SIGNAL_NONE 			= 0;
	public static final int AXIS 			= 1;
	public static final int CHAIN 			= 2;
	
	public static final int SIGNAL_OUT 			= 3;
	public static final int SIGNAL_WIDE 			= 4;
	
	public static final int HOLD_RIGHT		= 5;
	  
	  //flags
	public static final int BOWLED 	= 2;
	public static final int CAUGHT			= 4;
	public static final int RUN_OUT 		= 8;
	  
	public static final int LBW 	= 16;
	public static final int STUMPED 	= 32;
	
	public static final int NO_BALL 	= 64;
	public static final int WIDE		= 128;
	
	public static final int INNINGS_OVER 	= 2048;
	public static final int MATCH_OVER 		= 4096;
	public static final int END_OF_OVER 			= 1024;
	
	public static final int FREE_HIT 		= 32768;
	public static final int MAIDEN_OVER 		= 8192;
	
	final App app;
	
	int  signal;
	boolean bounceNoBall;
	
	public int ballsPerOver;
	public int overs;
	public int balls;
	
	int  ballsBefore;
	public int runs;
	
	public int  maxOvers;
	public int  total;
	public int  wickets;
	
	public int  battingSide;
	public int  bowlingSide;
	
	public int  target;
	public int  spare;
	public int  outBatsman;
	
	public int  striker;
	public int  nonStriker;
	public int bowler;
	
	int  bounces;
	int  reserve;
	
	int  overRuns;
	/**
	 * Bitmask of the constants above for the current delivery and its consequences; reset() clears
	 * it.
	 */
	int  flags;
	
	byte resultBits;
	boolean scored;
	
	Animator umpire;
	
	/**
	 * True once update() has settled the current delivery; reset() clears it.
	 */
	boolean advanced;
	/**
	 * Set by changeEnds so that strike changes only once per delivery.
	 */
	boolean closed;
	
	/**
	 * Umpire offset from the pitch origin, set by placeUmpire.
	 */
	Point  offset;
	boolean secondInnings;
	
	boolean noBall;
	boolean wideCalled;
	
	boolean freeHitNext;
	boolean freeHit;
	
	boolean frozen;
	boolean ballLive;
	
	String hint;
	String text;
	
	int  maxBounces;
}
