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
		board.partCount = 11;
		if ( bowlingTeam == Game.selectedTeam )
		{
			for ( int i = 10; i >= 0; i-- )
			{
				if ( Game.tracker.sides[ 0 ].entries[ Game.playerOrder[ i ] ].hasStatus( 2 ) )
				{
					board.segmentCount++;
				}
			}
		}
		else
		{
			for ( int i = 10; i >= 0; i-- )
			{
				if ( Game.tracker.sides[ 1 ].entries[ i ].hasStatus( 2 ) )
				{
					board.segmentCount++;
				}
			}
		}
		board.allocate( board.partCount, board.segmentCount );
		for ( int i = board.partCount - 1; i >= 0; i-- )
		{
			board.parts[ i ].index = i;
		}
		if ( battingTeam == Game.selectedTeam )
		{
			for ( int i = board.partCount - 1; i >= 0; i-- )
			{
				board.parts[ i ].index = Game.playerOrder[ i ];
			}
			for ( int i = 0, j = 10; j >= 0 && i < board.segmentCount; j-- )
			{
				int k = j;
				if ( Game.tracker.sides[ 1 ].entries[ k ].hasStatus( 2 ) )
				{
					board.segments[ i++ ].rowIndex = k;
				}
			}
		}
		if ( bowlingTeam == Game.selectedTeam )
		{
			for ( int i = 0, j = 10; j >= 0 && i < board.segmentCount; j-- )
			{
				int k = j;
				if ( Game.tracker.sides[ 0 ].entries[ k ].hasStatus( 2 ) )
				{
					board.segments[ i++ ].rowIndex = k;
				}
			}
			for ( int i = board.partCount - 1; i >= 0; i-- )
			{
				board.parts[ i ].index = i;
			}
		}
		board.scaleX = 0;
		board.scaleY = 1;
		board.angle = 0;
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
			board.scaleX = striker;
			board.scaleY = nonStriker;
			board.angle = bowler;
		}
	}

	public int getCount()
	{
		return board.segmentCount;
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
		board.scaleX = striker;
		board.scaleY = nonStriker;
		board.angle = bowler;
		int dismissed = -1;
		boolean isOut = false;
		dismissed = engine.tracker.getOutBatsman();
		board.flags = board.tag;
		board.tag += runs;
		board.parts[ board.scaleX ].pitch++;
		board.parts[ board.scaleX ].pan = board.parts[ board.scaleX ].channel;
		board.parts[ board.scaleX ].channel += runs;
		lastCell = board.scaleX;
		if ( engine.tracker.hasFlag( 256 ) )
		{
			board.parts[ board.scaleX ].bend++;
		}
		else if ( engine.tracker.hasFlag( 512 ) )
		{
			board.parts[ board.scaleX ].modulation++;
		}
		else if ( dismissed != -1 )
		{
			if ( engine.tracker.hasFlag( InputTracker.BOWLED ) )
			{
				board.parts[ dismissed ].expression = 105;
				isOut = true;
			}
			else if ( engine.tracker.hasFlag( InputTracker.CAUGHT ) )
			{
				board.parts[ dismissed ].expression = 106;
				isOut = true;
			}
			else if ( engine.tracker.hasFlag( InputTracker.RUN_OUT ) )
			{
				board.parts[ dismissed ].expression = 107;
				isOut = true;
			}
			else if ( engine.tracker.hasFlag( InputTracker.LBW ) )
			{
				board.parts[ dismissed ].expression = 108;
				isOut = true;
			}
			else if ( engine.tracker.hasFlag( InputTracker.STUMPED ) )
			{
				board.parts[ dismissed ].expression = 109;
				isOut = true;
			}
		}
		board.cellSize++;
		board.segments[ board.angle ].colIndex++;
		board.segments[ board.angle ].flagsA += runs;
		if ( engine.tracker.hasFlag( InputTracker.NO_BALL ) )
		{
			board.cellSize--;
			board.cols++;
			board.segments[ board.angle ].colIndex--;
			board.segments[ board.angle ].flagsB++;
			board.parts[ board.scaleX ].pitch--;
			board.parts[ board.scaleX ].channel--;
		}
		else if ( engine.tracker.hasFlag( InputTracker.WIDE ) )
		{
			board.cellSize--;
			board.cols++;
			board.segments[ board.angle ].colIndex--;
			board.segments[ board.angle ].scoreA++;
			board.parts[ board.scaleX ].pitch--;
			board.parts[ board.scaleX ].channel--;
		}
		else if ( engine.tracker.hasFlag( InputTracker.MAIDEN_OVER ) )
		{
			board.segments[ board.angle ].scoreB++;
		}
		if ( isOut )
		{
			board.rows++;
			if ( !engine.tracker.hasFlag( InputTracker.RUN_OUT ) )
			{
				board.segments[ board.angle ].timerA++;
				board.segments[ board.angle ].timerB++;
			}
			else
			{
				board.segments[ board.angle ].timerB = 0;
			}
		}
		else
		{
			board.segments[ board.angle ].timerB = 0;
		}
		if ( board.segments[ board.angle ].timerB == 3 )
		{
			engine.tracker.addFlag( 16384 );
			board.segments[ board.angle ].timerB = 0;
		}
		if ( engine.tracker.hasFlag( InputTracker.INNINGS_OVER ) || engine.tracker.hasFlag( InputTracker.MATCH_OVER ) )
		{
			return;
		}
		if ( isOut )
		{
			int i = dismissed;
			int k = -1;
			int l = ( dismissed == board.scaleX ) ? board.scaleY : board.scaleX;
			// next part marked 104 that is not the remaining one
			for ( ; i < 11 && ( board.parts[ i ].expression != 104 || i == l ); i++ )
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
			int j = board.angle + 1;
			int maxOvers = Game.overs / 5;
			int l = 0;
			while ( i == 0 )
			{
				l++;
				if ( j >= board.segmentCount || board.segments[ j ].rowIndex == -1 )
				{
					j = 0;
				}
				if ( ( board.segments[ j ].colIndex / engine.tracker.ballsPerOver ) < maxOvers )
				{
					i = 1;
				}
				if ( l >= board.segmentCount )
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
