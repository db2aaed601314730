/*
 * Keeps the scorecard for one innings in a MeshData. startInnings sizes the batting and bowling
 * lists from the squads. recordBall takes one delivery's runs, extras and dismissals from the
 * tracker's flags, then chooses the next batsman after a wicket and the next bowler at the end of
 * an over. setPlayers changes who is on strike and who bowls. Both entry points do nothing until
 * the tracker reports it has advanced.
 */
package unnamed;

public class TurnController {

	App engine;
	MeshData innings;
	int lastStriker;
	int firstBestSide;
	int firstBestPlayer;
	int secondBestSide;
	int secondBestPlayer;
	int manOfMatchSide;
	int manOfMatchPlayer;
	int manOfSeriesSide;
	int manOfSeriesPlayer;
	boolean ballRecorded;

	public TurnController( App engine )
	{
		this.engine = engine;
		innings = new MeshData();
		firstBestSide = -1;
		firstBestPlayer = -1;
		secondBestSide = -1;
		secondBestPlayer = -1;
		reset();
	}

	public void reset()
	{
		innings.reset();
		lastStriker = -1;
		manOfMatchSide = -1;
		manOfMatchPlayer = -1;
		manOfSeriesSide = -1;
		manOfSeriesPlayer = -1;
		ballRecorded = false;
	}

	public void startInnings( int battingTeam, int bowlingTeam )
	{
		if ( battingTeam == -1 || bowlingTeam == -1 )
		{
			return;
		}
		// The old arrays are released and the record is reset before bowlers are counted, so
		// allocate sizes against a clean innings. Only entries with status 2 are counted as
		// bowlers.
		innings.releaseArrays();
		reset();
		innings.batsmanCount = 11;
		// sides[0] is read through playerOrder when the selected team bowls; sides[1] is read
		// directly otherwise.
		if ( bowlingTeam == Game.selectedTeam )
		{
			for ( int i = 10; i >= 0; i-- )
			{
				if ( Game.squads.sides[ 0 ].entries[ Game.playerOrder[ i ] ].hasStatus( 2 ) )
				{
					innings.bowlerCount++;
				}
			}
		}
		else
		{
			for ( int i = 10; i >= 0; i-- )
			{
				if ( Game.squads.sides[ 1 ].entries[ i ].hasStatus( 2 ) )
				{
					innings.bowlerCount++;
				}
			}
		}
		innings.allocate( innings.batsmanCount, innings.bowlerCount );
		// Batsmen default to players 0..10 in order; the branches below override this when the
		// selected team bats.
		for ( int i = innings.batsmanCount - 1; i >= 0; i-- )
		{
			innings.batsmen[ i ].player = i;
		}
		if ( battingTeam == Game.selectedTeam )
		{
			for ( int i = innings.batsmanCount - 1; i >= 0; i-- )
			{
				innings.batsmen[ i ].player = Game.playerOrder[ i ];
			}
			// Entries are scanned from 10 down, so the highest-index eligible player becomes
			// bowler 0; if entries 3, 7 and 9 are eligible, the bowlers are [9, 7, 3].
			for ( int i = 0, j = 10; j >= 0 && i < innings.bowlerCount; j-- )
			{
				if ( Game.squads.sides[ 1 ].entries[ j ].hasStatus( 2 ) )
				{
					innings.bowlers[ i++ ].player = j;
				}
			}
		}
		if ( bowlingTeam == Game.selectedTeam )
		{
			for ( int i = 0, j = 10; j >= 0 && i < innings.bowlerCount; j-- )
			{
				if ( Game.squads.sides[ 0 ].entries[ j ].hasStatus( 2 ) )
				{
					innings.bowlers[ i++ ].player = j;
				}
			}
			for ( int i = innings.batsmanCount - 1; i >= 0; i-- )
			{
				innings.batsmen[ i ].player = i;
			}
		}
		// Each innings opens with batsmen 0 and 1 and bowler slot 0.
		innings.striker = 0;
		innings.nonStriker = 1;
		innings.bowler = 0;
	}

	public void setPlayers( int striker, int nonStriker, int bowler )
	{
		if ( !engine.tracker.hasAdvanced() )
		{
			return;
		}
		if ( striker == -1 || nonStriker == -1 || bowler == -1 )
		{
			return;
		}
		// Once the innings or match is over, the new players are ignored.
		if ( !engine.tracker.hasFlag( InputTracker.INNINGS_OVER ) && !engine.tracker.hasFlag( InputTracker.MATCH_OVER ) )
		{
			innings.striker = striker;
			innings.nonStriker = nonStriker;
			innings.bowler = bowler;
		}
	}

	public int getBowlerCount()
	{
		return innings.bowlerCount;
	}

	public void recordBall( int runs, int striker, int nonStriker, int bowler )
	{
		if ( !engine.tracker.hasAdvanced() )
		{
			return;
		}
		if ( striker == -1 || nonStriker == -1 || bowler == -1 )
		{
			return;
		}
		// After one ball is recorded, every later call returns here until reset clears the flag.
		if ( ballRecorded )
		{
			return;
		}
		ballRecorded = true;
		innings.striker = striker;
		innings.nonStriker = nonStriker;
		innings.bowler = bowler;
		int dismissed = -1;
		boolean isOut = false;
		dismissed = engine.tracker.getOutBatsman();
		// totalBefore and runsBefore keep the values from before this ball.
		innings.totalBefore = innings.total;
		innings.total += runs;
		innings.batsmen[ innings.striker ].balls++;
		innings.batsmen[ innings.striker ].runsBefore = innings.batsmen[ innings.striker ].runs;
		innings.batsmen[ innings.striker ].runs += runs;
		lastStriker = innings.striker;
		// If flag 256 is set, the striker's fours rise; otherwise flag 512 raises sixes. A
		// dismissal is examined only when neither flag is set.
		if ( engine.tracker.hasFlag( 256 ) )
		{
			innings.batsmen[ innings.striker ].fours++;
		}
		else if ( engine.tracker.hasFlag( 512 ) )
		{
			innings.batsmen[ innings.striker ].sixes++;
		}
		else if ( dismissed != -1 )
		{
			// The first matching dismissal flag wins and writes its howOut code from 105 to 109 on
			// the dismissed batsman, who may be the non-striker.
			if ( engine.tracker.hasFlag( InputTracker.BOWLED ) )
			{
				innings.batsmen[ dismissed ].howOut = 105;
				isOut = true;
			}
			else if ( engine.tracker.hasFlag( InputTracker.CAUGHT ) )
			{
				innings.batsmen[ dismissed ].howOut = 106;
				isOut = true;
			}
			else if ( engine.tracker.hasFlag( InputTracker.RUN_OUT ) )
			{
				innings.batsmen[ dismissed ].howOut = 107;
				isOut = true;
			}
			else if ( engine.tracker.hasFlag( InputTracker.LBW ) )
			{
				innings.batsmen[ dismissed ].howOut = 108;
				isOut = true;
			}
			else if ( engine.tracker.hasFlag( InputTracker.STUMPED ) )
			{
				innings.batsmen[ dismissed ].howOut = 109;
				isOut = true;
			}
		}
		innings.balls++;
		innings.bowlers[ innings.bowler ].balls++;
		innings.bowlers[ innings.bowler ].runs += runs;
		// A no-ball or wide takes back the legal ball for the innings, the bowler and the striker,
		// and moves one run from the striker to extras. A wide with 1 run adds 1 to the total, 1
		// to extras and 0 to the striker.
		if ( engine.tracker.hasFlag( InputTracker.NO_BALL ) )
		{
			innings.balls--;
			innings.extras++;
			innings.bowlers[ innings.bowler ].balls--;
			innings.bowlers[ innings.bowler ].noBalls++;
			innings.batsmen[ innings.striker ].balls--;
			innings.batsmen[ innings.striker ].runs--;
		}
		else if ( engine.tracker.hasFlag( InputTracker.WIDE ) )
		{
			innings.balls--;
			innings.extras++;
			innings.bowlers[ innings.bowler ].balls--;
			innings.bowlers[ innings.bowler ].wides++;
			innings.batsmen[ innings.striker ].balls--;
			innings.batsmen[ innings.striker ].runs--;
		}
		else if ( engine.tracker.hasFlag( InputTracker.MAIDEN_OVER ) )
		{
			innings.bowlers[ innings.bowler ].maidens++;
		}
		// A run-out adds to the innings wickets but not the bowler's. A run-out or any ball
		// without a wicket resets the bowler's streak.
		if ( isOut )
		{
			innings.wickets++;
			if ( !engine.tracker.hasFlag( InputTracker.RUN_OUT ) )
			{
				innings.bowlers[ innings.bowler ].wickets++;
				innings.bowlers[ innings.bowler ].wicketStreak++;
			}
			else
			{
				innings.bowlers[ innings.bowler ].wicketStreak = 0;
			}
		}
		else
		{
			innings.bowlers[ innings.bowler ].wicketStreak = 0;
		}
		// A third wicket in a row sets tracker flag 16384 and starts the streak again from 0.
		if ( innings.bowlers[ innings.bowler ].wicketStreak == 3 )
		{
			engine.tracker.addFlag( 16384 );
			innings.bowlers[ innings.bowler ].wicketStreak = 0;
		}
		// Once the innings or match is over, no next batsman or bowler is chosen.
		if ( engine.tracker.hasFlag( InputTracker.INNINGS_OVER ) || engine.tracker.hasFlag( InputTracker.MATCH_OVER ) )
		{
			return;
		}
		if ( isOut )
		{
			// The scan starts at the dismissed index, whose howOut was just changed: if batsman 3
			// is out, partner 4 stays, and batsmen 4 and 5 are marked 104, then 5 comes in as
			// striker; if none is found, nothing changes.
			int i = dismissed;
			int k = -1;
			int l = ( dismissed == innings.striker ) ? innings.nonStriker : innings.striker;
			// next part marked 104 that is not the remaining one
			for ( ; i < 11 && ( innings.batsmen[ i ].howOut != 104 || i == l ); i++ )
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
			// Tries start after the current bowler and wrap to 0 at the end of the list or at a
			// slot with player -1. The limit is overs/5 completed overs, so 20 overs allow 4, and
			// a bowler with 24 balls at 6 per over is skipped. After bowlerCount tries, the last
			// slot tried is taken.
			int j = innings.bowler + 1;
			int maxOvers = Game.overs / 5;
			int l = 0;
			while ( i == 0 )
			{
				l++;
				if ( j >= innings.bowlerCount || innings.bowlers[ j ].player == -1 )
				{
					j = 0;
				}
				if ( ( innings.bowlers[ j ].balls / engine.tracker.ballsPerOver ) < maxOvers )
				{
					i = 1;
				}
				if ( l >= innings.bowlerCount )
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
