package unnamed;

public class InputTracker
{
	public InputTracker( App app )
	{
		this.app = app;

		view = new Animator( app.game );
		offset = new Point();
		
		reset();
		clear();
		
		primaryKey = -1;
		secondaryKey = -1;
		maxGroup = 6;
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
		
		points = 0;
		completed = 0;
		maxSets = 0;
		streakCount = 0;
		totalScore = 0;
		hitCounter = 0;
		checkpoint = 0;
		lastStreak = 0;
		sinceGain = 0;
		matchIndex = -1;
		
		leftMark = -1;
		rightMark = -1;
		altMark = -1;
		
		chainLength = 0;
		pinned = false;
		deferred = false;
		locked = false;
		scored = false;
		reachedLimit = false;
		pending = false;
		flagged = false;
		armed = false;
		closed = false;
		frozen = false;
	}
	
	public void sendEvent( int type )
	{
		if ( ( pinned || locked ) && type == DPAD )
		{
			if ( !hasFlag( RUN_OUT ) || !hasFlag( LBW ) )
				return;
		}
		
		eventType = type;

		if ( app.facing == 0 && eventType == HOLD_RIGHT )
			eventType = AXIS;

		view.setAnimation( eventType, 0, app.pitch.origin.x + offset.x, app.pitch.origin.y + offset.y );
	}
	
	public void reset()
	{
		if ( !frozen )
		{
			finalizeMarks();

			if ( primaryKey == Game.selectedTeam )
				app.setBattingSide( ( byte )1 );
			else
				app.setBattingSide( ( byte )0 );

			if ( ( flags & INNINGS_OVER ) == INNINGS_OVER )
			{
				int currentScore = totalScore;

				clear();

				checkpoint = currentScore;
				leftMark = 0;
				rightMark = 1;
				altMark = 0;
				setMaxSets( Game.overs );
				setPrimaryKey( Game.pB );
				setSecondaryKey( Game.pA );

				if ( primaryKey == Game.selectedTeam )
					app.setBattingSide( ( byte )1 );
				else
					app.setBattingSide( ( byte )0 );

				reachedLimit = true;
			}
			else if ( ( flags & MATCH_OVER ) == MATCH_OVER )
				sinceGain = 0;

			if ( ( flags & END_OF_OVER ) == END_OF_OVER )
			{
				streakCount = 0;
				lastStreak = 0;
				sinceGain = 0;
			}

			if ( text != null )
				text = null;
			
			text = "";
			flags = 0;
			
			if ( locked )
			{	
				if ( pinned || deferred )
				{
					pinned = false;
					deferred = false;
					pending = false;
					locked = true;
					flags |= FREE_HIT;
				}
				else
					locked = false;
			}
			else if ( pending )
			{	
				pending = false;
				locked = true;
				flags |= FREE_HIT;
			}

			flagged = false;
			advanced = false;
			armed = false;
			closed = false;
			pinned = false;
			deferred = false;
			points = 0;
			chainLength = 0;
			scored = false;
			eventType = GRAB;
			matchIndex = -1;
		}

		placeCursor( app.facing );
	}
	
	public void placeCursor( int facing )
	{
		if ( !view.isLoaded() || facing == -1 )
			return;

		eventType = GRAB;

		final Rect graphRect = view.getFrameRect( eventType, 0 );
		
		if ( facing == 1 )
			offset.x = app.hud.position.x + ( graphRect.width >> 3 );
		else
			offset.x = app.hud.position.x + app.hud.bounds.width - graphRect.width - ( graphRect.width >> 2 );

		offset.y = app.hud.position.y - ( app.hud.bounds.height >> 2 );

		view.setAnimation( eventType, 0, app.pitch.origin.x + offset.x, app.pitch.origin.y + offset.y );
	}
	
	public void setPrimaryKey( int value )
	{
		primaryKey = value;
	}
	  
	public void setSecondaryKey( int value )
	{
		secondaryKey = value;
	}
	
	public void setLeftMark( int value )
	{
		leftMark = value;
	}
	
	public void setRightMark( int value )
	{
		rightMark = value;
	}
	  
	public void setAltMark( int value )
	{
		altMark = value;
	}
	
	public void setPoints( int p )
	{
		scored = true;
		points = p;
	}
	
	public void addFlag( int flag )
	{
		if ( pinned )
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
		else if ( locked )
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
	
	public void clearFlag( int flag )
	{
		if ( ( flags & flag ) == flag )
			flags ^= flag;
	}
	
	public void setMaxSets( int maxSets )
	{
		this.maxSets = maxSets;
	}
	
	public void update( long dt )
	{
		view.update( dt, eventType );
		
		Point p = view.getPosition( eventType );
		p.add( app.pitch.scroll );
		
		view.setPosition( eventType, p );
		p = null;

		if( pinned && armed )
		{
			if( ( flags & NO_BALL ) != NO_BALL ) 
			{
				if( flagged )	
				{	
					addFlag( NO_BALL );
					sendEvent( CHAIN );
				}
				else		
				{	
					addFlag( NO_BALL );
					sendEvent( AXIS );
				}
			}
		}
		else if ( !pinned && !scored && armed && !app.isBusy() && app.inPlay )
		{
			if ( chainLength >= threshold && App.canvas.getHeight() >= threshold )
			{
				pinned = true;		
				flagged = true;			
				addFlag( NO_BALL );
				sendEvent( CHAIN );
			}
			else if ( !deferred && !app.inputBlocked )
			{
				Rect graphRect = app.striker.graph.getFrameRect( app.striker.getAnimation(), app.striker.graph.getFrame( app.striker.getAnimation() ) );
				Point strikerPos = app.striker.getPosition();
				Rect zoneRect = app.getRect( App.zone );
				graphRect.width >>= 1;

				if ( app.striker.getFacing() == 0 )
				{
					if ( ( ( zoneRect.x > App.rightLimit.x ) && ( zoneRect.x > ( strikerPos.x + graphRect.width ) ) ) || ( ( zoneRect.x + zoneRect.width ) < App.leftLimit.x ) ) 
					{
						flags |= WIDE;
						scored = true;		
						sendEvent( SELECT );
						deferred = true;
					}
				}
				else
				{
					if ( ( zoneRect.x > App.rightLimit.x ) || ( ( ( zoneRect.x + zoneRect.width ) < App.leftLimit.x ) && ( ( zoneRect.x + zoneRect.width ) < strikerPos.x ) ) ) 
					{
						flags |= WIDE;
						scored = true;		
						sendEvent( SELECT );
						deferred = true;
					}
				}

				graphRect = null;
				strikerPos = null;
				zoneRect = null;   
			}
		}

		if ( scored && !advanced )
		{	
			scored = false;

			lastStreak = streakCount;
	
			if ( ( flags & NO_BALL ) == NO_BALL || ( flags & WIDE ) == WIDE ) 
			{
				points++;

				if ( pinned ) 
				{
					clearFlag( FREE_HIT );
					clearFlag( WIDE );
					clearFlag( BOWLED );
					clearFlag( CAUGHT );
					clearFlag( STUMPED );
				}
			}
			else
				streakCount++;
	
			if ( ( flags & FREE_HIT ) == FREE_HIT )
			{
				clearFlag( BOWLED );
				clearFlag( CAUGHT );
				clearFlag( STUMPED );
			}
	
			totalScore += points;
			sinceGain += points;
	
			if ( ( flags & BOWLED ) == BOWLED || ( flags & RUN_OUT ) == RUN_OUT || ( flags & CAUGHT ) == CAUGHT || ( flags & STUMPED ) == STUMPED || ( flags & LBW ) == LBW )
			{
				matchIndex = leftMark;
	
				if ( ( flags & RUN_OUT ) == RUN_OUT ) 
				{
					int runs = points;

					if ( ( flags & NO_BALL ) == NO_BALL )
						runs--;
	
					if ( runs % 2 == 1 )
						matchIndex = leftMark;
					else
						matchIndex = rightMark;
				}
		
				hitCounter++;
				
				if ( hitCounter >= 10 ) 
				{
					if ( !reachedLimit )
						flags |= INNINGS_OVER;
					else
						flags |= MATCH_OVER;
				}
		
			}
	
			if ( streakCount >= maxGroup ) 
			{
				streakCount = 0;
				completed++;

				flags |= END_OF_OVER;

				if ( sinceGain == 0 )
					flags |= MAIDEN_OVER;

				sinceGain = 0;
	
				if ( completed >= maxSets ) 
				{
					if ( !reachedLimit )
						flags |= INNINGS_OVER;
					else
						flags |= MATCH_OVER;
				}
			}
	
			if ( reachedLimit && totalScore > checkpoint )
				flags |= MATCH_OVER;
			
			if ( ( flags & MATCH_OVER ) == MATCH_OVER )
			{
				if ( totalScore == checkpoint ) 
					resultBits |= 1;
				else if ( totalScore < checkpoint ) 
				{
					if ( primaryKey == Game.selectedTeam )
						resultBits |= 4;
					else
						resultBits |= 2;
				}
				else if ( totalScore > checkpoint )
				{
					if ( primaryKey == Game.selectedTeam )
						resultBits |= 2;
					else
						resultBits |= 4;
				}
			}

			advanced = true;
		}
	}
	
	public void finalizeMarks()
	{
		if ( closed )
			return;

		closed = true;

		if ( completed == 0 && streakCount == 0 && totalScore == 0 || ( flags & INNINGS_OVER ) == INNINGS_OVER )
		{
			leftMark = 0;
			altMark = 0;
			rightMark = 1;
			return;
		}

		int v1 = points;

		if ( ( flags & NO_BALL ) == NO_BALL || ( flags & WIDE ) == WIDE )
			v1--;

		if ( ( flags & RUN_OUT ) != RUN_OUT && v1 % 2 == 1 )
		{	
			v1 = leftMark;
			leftMark = rightMark;
			rightMark = v1;
		}

		if ( ( flags & END_OF_OVER ) == END_OF_OVER )
		{	
			v1 = leftMark;
			leftMark = rightMark;
			rightMark = v1;
		}
	}
	
	public int getCompleted()
	{
		return completed;
	}
	
	public int getTotalScore()
	{
		return totalScore;
	}
	
	public int getHitCounter()
	{
		return hitCounter;
	}
	
	public int getStreakCount()
	{
		return streakCount;
	}
 
	public int getMatchIndex()
	{
		return matchIndex;
	}
	  
	public boolean hasFlag( int flag )
	{
		return ( flags & flag ) == flag;
	}
	 
	public boolean hasResult( short result )
	{
		return ( resultBits & result ) == result;
	}
	  
	public boolean isReady()
	{
		return view.isFinished( eventType );
	}
	  
	public boolean hasAdvanced()
	{
		return advanced;
	}
	  
	public boolean hasMatch()
	{
		return matchIndex != -1;
	}
	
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
		view.release( eventType );
	}
	
	public static final int GRAB 			= 0;
	public static final int AXIS 			= 1;
	public static final int CHAIN 			= 2;
	
	public static final int DPAD 			= 3;
	public static final int SELECT 			= 4;
	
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
	
	int  eventType;
	boolean flagged;
	
	public int maxGroup;
	public int completed;
	public int streakCount;
	
	int  lastStreak;
	public int points;
	
	public int  maxSets;
	public int  totalScore;
	public int  hitCounter;
	
	public int  primaryKey;
	public int  secondaryKey;
	
	public int  checkpoint;
	public int  spare;
	public int  matchIndex;
	
	public int  leftMark;
	public int  rightMark;
	public int altMark;
	
	int  chainLength;
	int  reserve;
	
	int  sinceGain;
	int  flags;
	
	byte resultBits;
	boolean scored;
	
	Animator view;
	
	boolean advanced;
	boolean closed;
	
	Point  offset;
	boolean reachedLimit;
	
	boolean pinned;
	boolean deferred;
	
	boolean pending;
	boolean locked;
	
	boolean frozen;
	boolean armed;
	
	String hint;
	String text;
	
	int  threshold;
}
