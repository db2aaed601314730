/*
 * Holds a tournament stage's fixture list and points table, and steps the selected team through
 * its matches. initFromType and setStage build the games and teams arrays for a stage. nextMatch
 * advances currentMatch through gameOrder, simulates each skipped fixture that does not involve
 * Game.selectedTeam through recordResult, and sorts the table when the stage ends. copyFrom and
 * copyTo duplicate a schedule; copyFrom also recomputes serializedSize from the copied parts.
 */
package unnamed;

public class MatchSchedule 
{
	public MatchSchedule()
	{
		games 		= null;
		teams 		= null;
		// The order arrays must exist before reset(), which fills them with -1.
		teamOrder 	= new int[3];
		gameOrder 	= new int[3];
		
		reset();
	}
	
	public void reset()
	{
		clear();
		
		// serializedSize counts four bytes per scalar field and per order entry: 5 scalars plus 3
		// + 3 entries give 44.
		serializedSize = 0;
		  
		stage = -1;
		serializedSize += 4;
		
		gameCount = 0;
		serializedSize += 4;
		
		teamCount = 0;
		serializedSize += 4;
		
		currentMatch = -1;
		serializedSize += 4;
		
		stageOver = false;
		serializedSize += 4;
		
		int i;
		for ( i = teamOrder.length - 1; i >= 0; i-- )
		{
			teamOrder[ i ] = -1;
			serializedSize += 4;
		}
		
		for ( i = gameOrder.length - 1; i >= 0; i-- )
		{
			gameOrder[ i ] = -1;
			serializedSize += 4;
		}
	}
	
	public void copyFrom( MatchSchedule schedule )
	{
		// initFromType allocates fresh games and teams arrays sized for the source stage before
		// their contents are copied in.
		initFromType( schedule.stage );

		// Here the size is the 5 scalars and 6 order entries at four bytes each, plus each copied
		// game's byteSize and each team's size.
		serializedSize = 0;
		
		serializedSize += 4;
		stage = schedule.stage;
		
		serializedSize += 4;
		gameCount = schedule.gameCount;
		
		serializedSize += 4;
		teamCount = schedule.teamCount;
		
		serializedSize += 4;
		stageOver = schedule.stageOver;
	
		int k;
		for ( k = schedule.gameCount - 1; k >= 0; k-- )
		{
			// k counts down while i walks the arrays from 0 upward.
			int i = schedule.gameCount - 1 - k;
			games[ i ].copyFrom( schedule.games[ i ] );
			serializedSize += games[ i ].byteSize;
		}
	
		for ( k = schedule.teamCount - 1; k >= 0; k-- )
		{
			int i = schedule.teamCount - 1 - k;
			teams[ i ].copyFrom( schedule.teams[ i ] );
			serializedSize += teams[ i ].size;
		}
		
		for ( k = schedule.teamOrder.length - 1; k >= 0; k-- )
		{
			int i = schedule.teamOrder.length - 1 - k;
			teamOrder[ i ] = schedule.teamOrder[ i ];
			
			serializedSize += 4;
		}
	
		for ( k = schedule.gameOrder.length - 1; k >= 0; k-- )
		{
			int i = schedule.gameOrder.length - 1 - k;
			gameOrder[ i ] = schedule.gameOrder[ i ];
			
			serializedSize += 4;
		}
	
		currentMatch = schedule.currentMatch;
		
		serializedSize += 4;
	}
	
	public void copyTo( MatchSchedule schedule )
	{
		// Unlike copyFrom, this copies serializedSize as it stands rather than recomputing it.
		schedule.initFromType( stage );
		
		schedule.stage = stage;
		
		schedule.gameCount = gameCount;
		
		schedule.teamCount = teamCount;
		
		int k;
		for ( k = gameCount - 1; k >= 0; k-- )
		{
			final int i = gameCount - 1 - k;
			schedule.games[ i ].copyFrom( games[ i ] );
		}
	
		for ( k = teamCount - 1; k >= 0; k-- )
		{
			final int i = teamCount - 1 - k;
			schedule.teams[ i ].copyFrom( teams[ i ] );
		}
	
		for ( k = teamOrder.length - 1; k >= 0; k-- )
		{
			final int i = teamOrder.length - 1 - k;
			schedule.teamOrder[ i ] = teamOrder[ i ];
		}
	
		for ( k = gameOrder.length - 1; k >= 0; k-- )
		{
			final int i = gameOrder.length - 1 - k;
			schedule.gameOrder[ i ] = gameOrder[ i ];
		}
	
		schedule.currentMatch = currentMatch;
	
		schedule.stageOver = stageOver;
	
		schedule.serializedSize = serializedSize;
	}
	
	/**
	 * Drops the games and teams arrays and marks every gameOrder slot unused; teamOrder is left as
	 * is.
	 */
	public void clear()
	{
		currentMatch 	 = -1;
		stageOver 		 = false;
	
		if ( this.games != null )
		{
			int k;
			for ( k = games.length - 1; k >= 0; k-- )
			{
				if ( games[ k ] != null )
				{
					games[ k ] = null;
				}
			}
			
			games = null;
		}
	
		if ( this.teams != null )
		{
			int k;
			for ( k = teams.length - 1; k >= 0; k-- )
			{
				if ( teams[ k ] != null )
				{
					teams[ k ] = null;
				}
			}
			
			teams = null;
		}
	
		if ( this.gameOrder != null  )
		{
			int k;
			for ( k = gameOrder.length - 1; k >= 0; k-- )
				gameOrder[ k ] = -1;
		}
	}
	
	// Bubble-sorts the first half of the table, then the rest, by points
	public void sortTeams()
	{
		ViewState temp;
		int u, v, d, bSwap;
		int t = 0;
		int s = 0;
		// e ends the first block at teamCount/2 - 1, so with teamCount 8 the passes cover rows 0-3
		// and then 4-7. A result of 0 becomes 1; teamCount 2 therefore sorts rows 0-1, and the
		// second pass, with s=2 and e=1, does nothing.
		int e = ( teamCount >> 1 ) - 1;
		
		if ( e == 0 )
			e = 1;
		
		if ( e >= teams.length )
			return;
		
		while ( t < 2 && s != e )
		{
			// timer is reset to 0 for the block, and on each swap it records the row the team
			// moved from.
			for ( int i = e; i >= s; i-- )
				teams[ i ].timer = 0;
			
			d = e + 1;
			for ( v = s, d--; v < d; v++ )
			{
				for ( u = d; u > v; u-- )
				{
					bSwap = 0;
					
					// Higher points rise. On equal points the selected team also rises unless
					// Game.strictTieBreak is set, so it ranks above teams it is tied with.
					if ( teams[ u ].points > teams[ u - 1 ].points )
						bSwap = 1;
					else if ( teams[ u ].team == Game.selectedTeam && !Game.strictTieBreak && ( teams[ u ].points == teams[ u - 1 ].points ) )
						bSwap = 1;
				
					if ( bSwap != 0 )
					{
						temp = null;
						teams[ u ].timer = u;
						temp = teams[ u ];
						teams[ u ] = teams[ u - 1 ];
						teams[ u - 1 ] = temp;
					}
				}
			}
			
			t++;
			
			s = e + 1;
			e = teamCount - 1;
		}
	}
	
	/**
	 * Outcome 0 gives team2 the win and two points, 1 gives each team a tie and one point, and 2
	 * gives team1 the win and two points. With result -1 the outcome is Game.random(79) % 3. If
	 * either team has no row nothing is scored, though the table may still be sorted.
	 */
	public void recordResult( int team1, int team2, int result )
	{
		if ( team1 == -1 || team2 == -1 || team1 == team2 )
			return;

		int i;
		int row1 = -1;
		int row2 = -1;
		
		for( i = teamCount - 1; i >= 0; i-- )
		{
			if( teams[ i ].team == team1 )
				row1 = i;
			else if( teams[ i ].team == team2 )
				row2 = i;
		}
		
		if( row1 != -1 && row2 != -1 )
		{
			teams[ row1 ].played++;
			teams[ row2 ].played++;
			
			int outcome;
			if( result == -1 )
			{
				outcome = Game.random( 79 ) % 3;
			}
			else
			{
				outcome = result;
			}

			switch( outcome )
			{
			case 0:
			{
				teams[ row1 ].points += 0;
				teams[ row1 ].lost++;

				teams[ row2 ].points += 2;
				teams[ row2 ].won++;

				break;
			}
			case 1:
			{
				teams[ row1 ].points++;
				teams[ row1 ].tied++;

				teams[ row2 ].points++;
				teams[ row2 ].tied++;

				break;
			}
			case 2:
			{
				teams[ row1 ].points += 2;
				teams[ row1 ].won++;

				teams[ row2 ].points += 0;
				teams[ row2 ].lost++;

				break;
			}
			}
		}
		
		// Explicit results sort the table every time; simulated results sort it only once the last
		// fixture is reached.
		if( result != -1 || currentMatch >= gameCount - 1 )
			sortTeams();
	}
	
	/**
	 * Returns a new CellPosition, filled from the game gameOrder selects while currentMatch is
	 * below gameCount, otherwise left as constructed.
	 */
	public CellPosition currentFixture()
	{
		CellPosition cell = new CellPosition( this );
		
		if( currentMatch < gameCount )
			cell.copyFrom( games[ gameOrder[ currentMatch ] ] );

		return cell;
	}
	
	public int getStage()
	{
	    return stage;
	}
	  
	public int getTeamCount()
	{
	    return teamCount;
	}
	
	public boolean isStageOver()
	{
	    return stageOver;
	}
	
	/**
	 * Returns the selected team's next opponent, or -1. Fixtures between other teams are simulated
	 * and skipped, and running past the last fixture clamps currentMatch to it and ends the stage.
	 * Example: with gameOrder {0,1,2} and currentMatch 0, a call moves to 1 and returns the other
	 * team of game 1 if the selected team plays in it.
	 */
	public int nextMatch()
	{
		int opponent = -1;
		boolean bStageOver = false;
	
		if ( stage >= STAGE_OVER )
			return -1;
	
		if ( currentMatch < gameCount - 1 )
		{
			currentMatch++;
	
			while ( games[ gameOrder[ currentMatch ] ].teamA != Game.selectedTeam && games[ gameOrder[ currentMatch ] ].teamB != Game.selectedTeam && currentMatch <= gameCount - 1 ) 
			{
				recordResult( games[ gameOrder[ currentMatch ] ].teamA, games[ gameOrder[ currentMatch ] ].teamB, -1 );
		        currentMatch++;
		        
		        if ( currentMatch > gameCount - 1 )
		        {
		        	currentMatch   = gameCount - 1;
		        	bStageOver 	   = true;
		        	break;
		        }
		    }

		    if ( games[ gameOrder[ currentMatch ] ].teamA == Game.selectedTeam )
		    	opponent = games[ gameOrder[ currentMatch ] ].teamB;
		    else if ( games[ gameOrder[ currentMatch ] ].teamB == Game.selectedTeam )
		    	opponent = games[ gameOrder[ currentMatch ] ].teamA;
		    else
		    	bStageOver = true;		    
		}
		else
		{
			System.out.println( "LAST MATCH" );
			bStageOver = true;
		}
	
		if ( bStageOver )
		{
			stageOver = true;
			System.out.println( "currentMatchNo = " + currentMatch );
			System.out.println( "bMatchStageOver " + stageOver );
			sortTeams();
		}
	
		return opponent;
	}
	
	/**
	 * Teams 0 to 3 go in group 0, all others in group 1.
	 */
	public void setTeamFlag( ViewState team )
	{
		switch ( team.team )
		{
			case 0:
			case 1:
			case 2:
			case 3:
				team.group = 0;
				return;
		}
	
		team.group = 1;
	}
	
	/**
	 * clear() and reset() return the schedule to an empty state first. Each stage then fixes
	 * gameCount and teamCount (series 3 and 2, semi-final 1 and 1, final 1 and 0), and new objects
	 * are allocated for them. Unknown types leave both arrays null.
	 */
	public void initFromType( int type )
	{
		clear();
		reset();
		
		switch ( type )
		{
			case STAGE_SERIES:
			{
				stage = STAGE_SERIES;
				
				gameCount = 3;
				teamCount = 2;
				break;
			}
			
			case STAGE_SEMI_FINAL:
			{
				stage = STAGE_SEMI_FINAL;
				
				gameCount = 1;
				teamCount = 1;
				break;
			}
			
			case STAGE_FINAL:
			{
				stage = STAGE_FINAL;
				
				gameCount = 1;
				teamCount = 0;
				break;
			}
				
			case STAGE_OVER:
			{
				stage = STAGE_OVER;
				
				gameCount = 0;
				teamCount = 0;
				break;
			}
			
			default:
			{
				stage = -1;
				currentMatch = -1;
				
				gameCount = 0;
				teamCount = 0;
				
				games = null;
				teams = null;
			}
		}
	
		if ( gameCount > 0 )
		{
			games = new CellPosition[ gameCount ];
	
			int k;
			for ( k = gameCount - 1; k >= 0; k-- )
				games[ k ] = new CellPosition( this );
		}
	
		if ( teamCount > 0 )
		{
			teams = new ViewState[ teamCount ];
	
			int k;
			for ( k = teamCount - 1; k >= 0; k-- )
				teams[ k ] = new ViewState( this );
		}
	}
	
	/**
	 * Only the series stage builds a schedule: teams 0 and 1 in table order, and three games all
	 * between them, played in the order 0, 1, 2. Semi-final and final are turned straight into
	 * STAGE_OVER.
	 */
	public void setStage( int stage )
	{
		this.stage = stage;
		
		switch ( this.stage )
		{
			case STAGE_SERIES:
			{
				clear();
	
				gameCount = 3;
				teamCount = 2;
	
				games = new CellPosition[ gameCount ];
				int k;
				for ( k = gameCount - 1; k >= 0; k-- )
				{
					games[ k ] = new CellPosition( this );
				}
	
				teams = new ViewState[ teamCount ];
				for ( k = teamCount - 1; k >= 0; k-- )
				{
					teams[ k ] = new ViewState( this );
					teams[ k ].setTeam( k );
					setTeamFlag( teams[ k ] );
					teamOrder[ k ] = k;
				}
				
				// On equal points, the tie rule in sortTeams can move the selected team to the
				// first row.
				sortTeams();
	
				games[ 0 ].setTeams( 0, 1 );
				games[ 1 ].setTeams( 0, 1 );
				games[ 2 ].setTeams( 0, 1 );
	
				gameOrder[ 0 ] = 0;
				gameOrder[ 1 ] = 1;
				gameOrder[ 2 ] = 2;
				
				break;
			}
			
			case STAGE_SEMI_FINAL:
			{
				this.stage = STAGE_OVER;
				break;
			}
			
			case STAGE_FINAL:
			{
				this.stage = STAGE_OVER;
				break;
			}
			
			case STAGE_OVER:
			{
				break;
			}
			
			default:
			{
				clear();

				this.stage = -1;
				stageOver = false;

				gameCount = 0;
				teamCount = 0;

				games = null;
				teams = null;
			}
		}
	}
	
	/**
	 * -1 means no match has started; nextMatch increments it before use.
	 */
	public int currentMatch = -1;
	public int serializedSize;
	
	public int stage;
	public int gameCount;
	public int teamCount;
	
	public CellPosition games[];
	public ViewState teams[];
	
	public int teamOrder[];
	public int gameOrder[];
		
	public boolean stageOver;
	
	public static final int STAGE_SERIES 	= 0;
	public static final int STAGE_SEMI_FINAL 	= 1;
	public static final int STAGE_FINAL 	= 2;
	public static final int STAGE_OVER 	= 3;
}
