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

	public void prepareTurn( int sourceTeam, int targetTeam )
	{
		if ( sourceTeam == -1 || targetTeam == -1 )
		{
			return;
		}
		board.releaseArrays();
		reset();
		board.partCount = 11;
		if ( targetTeam == Game.selectedTeam )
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
		if ( sourceTeam == Game.selectedTeam )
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
		if ( targetTeam == Game.selectedTeam )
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

	public void setCursor( int x, int y, int angle )
	{
		if ( !engine.input.hasAdvanced() )
		{
			return;
		}
		if ( x == -1 || y == -1 || angle == -1 )
		{
			return;
		}
		if ( !engine.input.hasFlag( 2048 ) && !engine.input.hasFlag( 4096 ) )
		{
			board.scaleX = x;
			board.scaleY = y;
			board.angle = angle;
		}
	}

	public int getCount()
	{
		return board.segmentCount;
	}

	public void executeMove( int moveType, int x, int y, int angle )
	{
		if ( !engine.input.hasAdvanced() )
		{
			return;
		}
		if ( x == -1 || y == -1 || angle == -1 )
		{
			return;
		}
		if ( moved )
		{
			return;
		}
		moved = true;
		board.scaleX = x;
		board.scaleY = y;
		board.angle = angle;
		int markX = -1;
		boolean isHit = false;
		markX = engine.input.getMatchIndex();
		board.flags = board.tag;
		board.tag += moveType;
		board.parts[ board.scaleX ].pitch++;
		board.parts[ board.scaleX ].pan = board.parts[ board.scaleX ].channel;
		board.parts[ board.scaleX ].channel += moveType;
		lastCell = board.scaleX;
		if ( engine.input.hasFlag( 256 ) )
		{
			board.parts[ board.scaleX ].bend++;
		}
		else if ( engine.input.hasFlag( 512 ) )
		{
			board.parts[ board.scaleX ].modulation++;
		}
		else if ( markX != -1 )
		{
			if ( engine.input.hasFlag( 2 ) )
			{
				board.parts[ markX ].expression = 105;
				isHit = true;
			}
			else if ( engine.input.hasFlag( 4 ) )
			{
				board.parts[ markX ].expression = 106;
				isHit = true;
			}
			else if ( engine.input.hasFlag( 8 ) )
			{
				board.parts[ markX ].expression = 107;
				isHit = true;
			}
			else if ( engine.input.hasFlag( 16 ) )
			{
				board.parts[ markX ].expression = 108;
				isHit = true;
			}
			else if ( engine.input.hasFlag( 32 ) )
			{
				board.parts[ markX ].expression = 109;
				isHit = true;
			}
		}
		board.cellSize++;
		board.segments[ board.angle ].colIndex++;
		board.segments[ board.angle ].flagsA += moveType;
		if ( engine.input.hasFlag( 64 ) )
		{
			board.cellSize--;
			board.cols++;
			board.segments[ board.angle ].colIndex--;
			board.segments[ board.angle ].flagsB++;
			board.parts[ board.scaleX ].pitch--;
			board.parts[ board.scaleX ].channel--;
		}
		else if ( engine.input.hasFlag( 128 ) )
		{
			board.cellSize--;
			board.cols++;
			board.segments[ board.angle ].colIndex--;
			board.segments[ board.angle ].scoreA++;
			board.parts[ board.scaleX ].pitch--;
			board.parts[ board.scaleX ].channel--;
		}
		else if ( engine.input.hasFlag( 8192 ) )
		{
			board.segments[ board.angle ].scoreB++;
		}
		if ( isHit )
		{
			board.rows++;
			if ( !engine.input.hasFlag( 8 ) )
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
			engine.input.addFlag( 16384 );
			board.segments[ board.angle ].timerB = 0;
		}
		if ( engine.input.hasFlag( 2048 ) || engine.input.hasFlag( 4096 ) )
		{
			return;
		}
		if ( isHit )
		{
			int i = markX;
			int k = -1;
			int l = ( markX == board.scaleX ) ? board.scaleY : board.scaleX;
			// next part marked 104 that is not the remaining one
			for ( ; i < 11 && ( board.parts[ i ].expression != 104 || i == l ); i++ )
			{
			}
			if ( i < 11 )
			{
				engine.input.setLeftMark( i );
				engine.input.setRightMark( l );
			}
		}
		if ( engine.getState() == 0 && engine.input.hasFlag( 1024 ) )
		{
			// pick the next segment whose count is still below the limit
			int i = 0;
			int j = board.angle + 1;
			int maxValue = Game.overs / 5;
			int l = 0;
			while ( i == 0 )
			{
				l++;
				if ( j >= board.segmentCount || board.segments[ j ].rowIndex == -1 )
				{
					j = 0;
				}
				if ( ( board.segments[ j ].colIndex / engine.input.maxGroup ) < maxValue )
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
			engine.input.setAltMark( j );
			return;
		}
	}
}
