package unnamed;

public class InputTracker
{
	public InputTracker( App camera )
	{
		game = camera;

		view = new Graph( game.resources );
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
			if ( !hasFlag( CONTACT ) || !hasFlag( LOCKED_COMBO ) )
				return;
		}
		
		eventType = type;

		if ( game.facing == 0 && eventType == HOLD_RIGHT )
			eventType = AXIS;

		view.setAnimation( eventType, 0, game.viewport.origin.x + offset.x, game.viewport.origin.y + offset.y );
	}
	
	public void reset()
	{
		if ( !frozen )
		{
			finalizeMarks();

			if ( primaryKey == Game.selectedTeam )
				game.setMirrored( ( byte )1 );
			else
				game.setMirrored( ( byte )0 );

			if ( ( flags & CHAIN_SHIFT ) == CHAIN_SHIFT )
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
					game.setMirrored( ( byte )1 );
				else
					game.setMirrored( ( byte )0 );

				reachedLimit = true;
			}
			else if ( ( flags & EVALUATAE ) == EVALUATAE )
				sinceGain = 0;

			if ( ( flags & COMBO ) == COMBO )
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
					flags |= RESETTING;
				}
				else
					locked = false;
			}
			else if ( pending )
			{	
				pending = false;
				locked = true;
				flags |= RESETTING;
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

		placeCursor( game.facing );
	}
	
	public void placeCursor( int state )
	{
		if ( !view.isLoaded() || state == -1 )
			return;

		eventType = GRAB;

		final Rect graphRect = view.getFrameRect( eventType, 0 );
		
		if ( state == 1 )
			offset.x = game.panel.position.x + ( graphRect.width >> 3 );
		else
			offset.x = game.panel.position.x + game.panel.bounds.width - graphRect.width - ( graphRect.width >> 2 );

		offset.y = game.panel.position.y - ( game.panel.bounds.height >> 2 );

		view.setAnimation( eventType, 0, game.viewport.origin.x + offset.x, game.viewport.origin.y + offset.y );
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
				case CHAIN_TRIGGER: 
				case TOUCHED: 
				case LOCKED_POWER: 
				case LOCKED_FLAG:
				case 16384:
					return;
			}
		}
		else if ( locked )
		{
			switch ( flag )
			{
				case CHAIN_TRIGGER: 
				case TOUCHED: 
				case LOCKED_POWER: 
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
		p.add( game.viewport.scroll );
		
		view.setPosition( eventType, p );
		p = null;

		if( pinned && armed )
		{
			if( ( flags & LOCKED_PERFECT ) != LOCKED_PERFECT ) 
			{
				if( flagged )	
				{	
					addFlag( LOCKED_PERFECT );
					sendEvent( CHAIN );
				}
				else		
				{	
					addFlag( LOCKED_PERFECT );
					sendEvent( AXIS );
				}
			}
		}
		else if ( !pinned && !scored && armed && !game.isBusy() && game.inPlay )
		{
			if ( chainLength >= threshold && App.canvas.getHeight() >= threshold )
			{
				pinned = true;		
				flagged = true;			
				addFlag( LOCKED_PERFECT );
				sendEvent( CHAIN );
			}
			else if ( !deferred && !game.inputBlocked )
			{
				Rect graphRect = game.actor.graph.getFrameRect( game.actor.getAnimation(), game.actor.graph.getFrame( game.actor.getAnimation() ) );
				Point p1 = game.actor.getPosition();
				Rect zoneRect = game.getRect( App.zone );
				graphRect.width >>= 1;

				if ( game.actor.getDirection() == 0 )
				{
					if ( ( ( zoneRect.x > App.rightLimit.x ) && ( zoneRect.x > ( p1.x + graphRect.width ) ) ) || ( ( zoneRect.x + zoneRect.width ) < App.leftLimit.x ) ) 
					{
						flags |= LOCKED_FLAG;
						scored = true;		
						sendEvent( SELECT );
						deferred = true;
					}
				}
				else
				{
					if ( ( zoneRect.x > App.rightLimit.x ) || ( ( ( zoneRect.x + zoneRect.width ) < App.leftLimit.x ) && ( ( zoneRect.x + zoneRect.width ) < p1.x ) ) ) 
					{
						flags |= LOCKED_FLAG;
						scored = true;		
						sendEvent( SELECT );
						deferred = true;
					}
				}

				graphRect = null;
				p1 = null;
				zoneRect = null;   
			}
		}

		if ( scored && !advanced )
		{	
			scored = false;

			lastStreak = streakCount;
	
			if ( ( flags & LOCKED_PERFECT ) == LOCKED_PERFECT || ( flags & LOCKED_FLAG ) == LOCKED_FLAG ) 
			{
				points++;

				if ( pinned ) 
				{
					clearFlag( RESETTING );
					clearFlag( LOCKED_FLAG );
					clearFlag( CHAIN_TRIGGER );
					clearFlag( TOUCHED );
					clearFlag( LOCKED_POWER );
				}
			}
			else
				streakCount++;
	
			if ( ( flags & RESETTING ) == RESETTING )
			{
				clearFlag( CHAIN_TRIGGER );
				clearFlag( TOUCHED );
				clearFlag( LOCKED_POWER );
			}
	
			totalScore += points;
			sinceGain += points;
	
			if ( ( flags & CHAIN_TRIGGER ) == CHAIN_TRIGGER || ( flags & CONTACT ) == CONTACT || ( flags & TOUCHED ) == TOUCHED || ( flags & LOCKED_POWER ) == LOCKED_POWER || ( flags & LOCKED_COMBO ) == LOCKED_COMBO )
			{
				matchIndex = leftMark;
	
				if ( ( flags & CONTACT ) == CONTACT ) 
				{
					int v1 = points;

					if ( ( flags & LOCKED_PERFECT ) == LOCKED_PERFECT )
						v1--;
	
					if ( v1 % 2 == 1 )
						matchIndex = leftMark;
					else
						matchIndex = rightMark;
				}
		
				hitCounter++;
				
				if ( hitCounter >= 10 ) 
				{
					if ( !reachedLimit )
						flags |= CHAIN_SHIFT;
					else
						flags |= EVALUATAE;
				}
		
			}
	
			if ( streakCount >= maxGroup ) 
			{
				streakCount = 0;
				completed++;

				flags |= COMBO;

				if ( sinceGain == 0 )
					flags |= SAME_SCORE;

				sinceGain = 0;
	
				if ( completed >= maxSets ) 
				{
					if ( !reachedLimit )
						flags |= CHAIN_SHIFT;
					else
						flags |= EVALUATAE;
				}
			}
	
			if ( reachedLimit && totalScore > checkpoint )
				flags |= EVALUATAE;
			
			if ( ( flags & EVALUATAE ) == EVALUATAE )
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

		if ( completed == 0 && streakCount == 0 && totalScore == 0 || ( flags & CHAIN_SHIFT ) == CHAIN_SHIFT )
		{
			leftMark = 0;
			altMark = 0;
			rightMark = 1;
			return;
		}

		int v1 = points;

		if ( ( flags & LOCKED_PERFECT ) == LOCKED_PERFECT || ( flags & LOCKED_FLAG ) == LOCKED_FLAG )
			v1--;

		if ( ( flags & CONTACT ) != CONTACT && v1 % 2 == 1 )
		{	
			v1 = leftMark;
			leftMark = rightMark;
			rightMark = v1;
		}

		if ( ( flags & COMBO ) == COMBO )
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

			return game.texts[ 104 + k - 52 ].getBytes();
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
	public static final int CHAIN_TRIGGER 	= 2;
	public static final int TOUCHED			= 4;
	public static final int CONTACT 		= 8;
	  
	public static final int LOCKED_COMBO 	= 16;
	public static final int LOCKED_POWER 	= 32;
	
	public static final int LOCKED_PERFECT 	= 64;
	public static final int LOCKED_FLAG		= 128;
	
	public static final int CHAIN_SHIFT 	= 2048;
	public static final int EVALUATAE 		= 4096;
	public static final int COMBO 			= 1024;
	
	public static final int RESETTING 		= 32768;
	public static final int SAME_SCORE 		= 8192;
	
	final App game;
	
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
	
	Graph view;
	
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
