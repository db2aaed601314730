package unnamed;

public class TurnController {

	App engine;
	MeshData board;
	int lastCell;
	int pendingA;
	int pendingB;
	int pendingC;
	int pendingD;
	int lastHit;
	int lastTarget;
	int lastSource;
	int lastKind;
	boolean moved;

	public TurnController( App engine )
	{
		this.engine = engine;
		board = new MeshData();
		pendingA = -1;
		pendingB = -1;
		pendingC = -1;
		pendingD = -1;
		reset();
	}

	public void reset()
	{
		board.reset();
		lastCell = -1;
		lastHit = -1;
		lastTarget = -1;
		lastSource = -1;
		lastKind = -1;
		moved = false;
	}

	public void prepareTurn( int battingTeam, int bowlingTeam )
	{
		if ( battingTeam == -1 || bowlingTeam == -1 )
		{
			return;
		}
		board.releaseArrays();
		reset();
		board.batsmanCount = 11;
		if ( bowlingTeam == Game.selectedTeam )
		{
			for ( int i = 10; i >= 0; i-- )
			{
				if ( Game.tracker.sides[ 0 ].entries[ Game.playerOrder[ i ] ].hasStatus( 2 ) )
				{
					board.bowlerCount++;
				}
			}
		}
		else
		{
			for ( int i = 10; i >= 0; i-- )
			{
				if ( Game.tracker.sides[ 1 ].entries[ i ].hasStatus( 2 ) )
				{
					board.bowlerCount++;
				}
			}
		}
		board.allocate( board.batsmanCount, board.bowlerCount );
		for ( int i = board.batsmanCount - 1; i >= 0; i-- )
		{
			board.batsmen[ i ].player = i;
		}
		if ( battingTeam == Game.selectedTeam )
		{
			for ( int i = board.batsmanCount - 1; i >= 0; i-- )
			{
				board.batsmen[ i ].player = Game.playerOrder[ i ];
			}
			for ( int i = 0, j = 10; j >= 0 && i < board.bowlerCount; j-- )
			{
				int k = j;
				if ( Game.tracker.sides[ 1 ].entries[ k ].hasStatus( 2 ) )
				{
					board.bowlers[ i++ ].player = k;
				}
			}
		}
		if ( bowlingTeam == Game.selectedTeam )
		{
			for ( int i = 0, j = 10; j >= 0 && i < board.bowlerCount; j-- )
			{
				int k = j;
				if ( Game.tracker.sides[ 0 ].entries[ k ].hasStatus( 2 ) )
				{
					board.bowlers[ i++ ].player = k;
				}
			}
			for ( int i = board.batsmanCount - 1; i >= 0; i-- )
			{
				board.batsmen[ i ].player = i;
			}
		}
		board.striker = 0;
		board.nonStriker = 1;
		board.bowler = 0;
	}

	public void setCursor( int striker, int nonStriker, int bowler )
	{
		if ( !engine.tracker.hasAdvanced() )
		{
			return;
		}
		if ( striker == -1 || nonStriker == -1 || bowler == -1 )
		{
			return;
		}
		if ( !engine.tracker.hasFlag( InputTracker.INNINGS_OVER ) && !engine.tracker.hasFlag( InputTracker.MATCH_OVER ) )
		{
			board.striker = striker;
			board.nonStriker = nonStriker;
			board.bowler = bowler;
		}
	}

	public int getCount()
	{
		return board.bowlerCount;
	}

	public void executeMove( int runs, int striker, int nonStriker, int bowler )
	{
		if ( !engine.tracker.hasAdvanced() )
		{
			return;
		}
		if ( striker == -1 || nonStriker == -1 || bowler == -1 )
		{
			return;
		}
		if ( moved )
		{
			return;
		}
		moved = true;
		board.striker = striker;
		board.nonStriker = nonStriker;
		board.bowler = bowler;
		int dismissed = -1;
		boolean isOut = false;
		dismissed = engine.tracker.getOutBatsman();
		board.totalBefore = board.total;
		board.total += runs;
		board.batsmen[ board.striker ].balls++;
		board.batsmen[ board.striker ].runsBefore = board.batsmen[ board.striker ].runs;
		board.batsmen[ board.striker ].runs += runs;
		lastCell = board.striker;
		if ( engine.tracker.hasFlag( 256 ) )
		{
			board.batsmen[ board.striker ].fours++;
		}
		else if ( engine.tracker.hasFlag( 512 ) )
		{
			board.batsmen[ board.striker ].sixes++;
		}
		else if ( dismissed != -1 )
		{
			if ( engine.tracker.hasFlag( InputTracker.BOWLED ) )
			{
				board.batsmen[ dismissed ].howOut = 105;
				isOut = true;
			}
			else if ( engine.tracker.hasFlag( InputTracker.CAUGHT ) )
			{
				board.batsmen[ dismissed ].howOut = 106;
				isOut = true;
			}
			else if ( engine.tracker.hasFlag( InputTracker.RUN_OUT ) )
			{
				board.batsmen[ dismissed ].howOut = 107;
				isOut = true;
			}
			else if ( engine.tracker.hasFlag( InputTracker.LBW ) )
			{
				board.batsmen[ dismissed ].howOut = 108;
				isOut = true;
			}
			else if ( engine.tracker.hasFlag( InputTracker.STUMPED ) )
			{
				board.batsmen[ dismissed ].howOut = 109;
				isOut = true;
			}
		}
		board.balls++;
		board.bowlers[ board.bowler ].balls++;
		board.bowlers[ board.bowler ].runs += runs;
		if ( engine.tracker.hasFlag( InputTracker.NO_BALL ) )
		{
			board.balls--;
			board.extras++;
			board.bowlers[ board.bowler ].balls--;
			board.bowlers[ board.bowler ].noBalls++;
			board.batsmen[ board.striker ].balls--;
			board.batsmen[ board.striker ].runs--;
		}
		else if ( engine.tracker.hasFlag( InputTracker.WIDE ) )
		{
			board.balls--;
			board.extras++;
			board.bowlers[ board.bowler ].balls--;
			board.bowlers[ board.bowler ].wides++;
			board.batsmen[ board.striker ].balls--;
			board.batsmen[ board.striker ].runs--;
		}
		else if ( engine.tracker.hasFlag( InputTracker.MAIDEN_OVER ) )
		{
			board.bowlers[ board.bowler ].maidens++;
		}
		if ( isOut )
		{
			board.wickets++;
			if ( !engine.tracker.hasFlag( InputTracker.RUN_OUT ) )
			{
				board.bowlers[ board.bowler ].wickets++;
				board.bowlers[ board.bowler ].wicketStreak++;
			}
			else
			{
				board.bowlers[ board.bowler ].wicketStreak = 0;
			}
		}
		else
		{
			board.bowlers[ board.bowler ].wicketStreak = 0;
		}
		if ( board.bowlers[ board.bowler ].wicketStreak == 3 )
		{
			engine.tracker.addFlag( 16384 );
			board.bowlers[ board.bowler ].wicketStreak = 0;
		}
		if ( engine.tracker.hasFlag( InputTracker.INNINGS_OVER ) || engine.tracker.hasFlag( InputTracker.MATCH_OVER ) )
		{
			return;
		}
		if ( isOut )
		{
			int i = dismissed;
			int k = -1;
			int l = ( dismissed == board.striker ) ? board.nonStriker : board.striker;
			// next part marked 104 that is not the remaining one
			for ( ; i < 11 && ( board.batsmen[ i ].howOut != 104 || i == l ); i++ )
			{
			}
			if ( i < 11 )
			{
				engine.tracker.setStriker( i );
				engine.tracker.setNonStriker( l );
			}
		}
		if ( engine.getRole() == 0 && engine.tracker.hasFlag( InputTracker.END_OF_OVER ) )
		{
			// pick the next segment whose count is still below the limit
			int i = 0;
			int j = board.bowler + 1;
			int maxOvers = Game.overs / 5;
			int l = 0;
			while ( i == 0 )
			{
				l++;
				if ( j >= board.bowlerCount || board.bowlers[ j ].player == -1 )
				{
					j = 0;
				}
				if ( ( board.bowlers[ j ].balls / engine.tracker.ballsPerOver ) < maxOvers )
				{
					i = 1;
				}
				if ( l >= board.bowlerCount )
				{
					i = 1;
				}
				if ( i == 0 )
				{
					j++;
				}
			}
			engine.tracker.setBowler( j );
			return;
		}
	}
}
