/*
 * Reads two teams' rosters from string resources into stats for each side. loadEntry loads 15
 * lines for a team: the first gives the side's name, and each of the next 14 gives one player's
 * label and a number. findBit reduces bit groups in that number to three ratings, which are summed
 * into the side's percentA, percentB and percentC. extractField and parseNumber split a line on
 * '$'.
 */
package unnamed;

public class PlayerStats 
{
	public PlayerStats()
	{
		lines = null;
		sides = new SideStats[ 2 ];
		
		for ( int i = 1; i >= 0; i-- )
			sides[ i ] = new SideStats( this );
		
		reset();
	}
	
	public void reset()
	{
		for ( int i = 1; i >= 0; i-- )
			sides[ i ].reset();
	}
	
	/**
	 * Maps team indices 0 to 7 to string resource ids; any other index gives -1.
	 */
	int teamResource( int team )
	{
		int resourceId = -1;
		
		switch ( team )
		{
			case 0:
			{
				resourceId = 10240;
				break;
			}
			
			case 1:
			{
				resourceId = 12288;
				break;
			}
			
			case 2:
			{
				resourceId = 14336;
				break;
			}
			
			case 3:
			{
				resourceId = 11264;
				break;
			}
			
			case 4:
			{
				resourceId = 17408;
				break;
			}
			
			case 5:
			{
				resourceId = 13312;
				break;
			}
			
			case 6:
			{
				resourceId = 15360;
				break;
			}
			
			case 7:
			{
				resourceId = 16384;
				break;
			}
		}
		
		return resourceId;
	}
	
	public void loadEntry( int side, int team )
	{
		if ( side < 0 || side > 1 )
			return;
		else if ( team == -1 )
		{
			return;
		}
		
		lines = Game.freeStrings( lines );
		// Fifteen slots: the side name and fourteen players.
		lines = new String[ 15 ];
		
		GameCanvas.game.loadStrings( teamResource( team ), lines );
		
		Assets.collect();
		
		sides[ side ].reset();
		
		int lineIndex = 0;
		byte temp[] = null;
		
		temp = lines[ lineIndex++ ].getBytes();
		sides[ side ].name = extractField( temp );
		temp = null;
		
		sides[ side ].totalLength = 0;
		
		for ( int tmp = 13; tmp >= 0; tmp-- )
		{
			int player = 13 - tmp;
			
			// The same line is read twice: its text before '$' is the label and the number after
			// it is the value. lineIndex advances only after the second read.
			temp = lines[ lineIndex ].getBytes();
			sides[ side ].entries[ player ].label = extractField( temp );
			temp = null;
			
			sides[ side ].totalLength += sides[ side ].entries[ player ].label.length;
			
			temp = lines[ lineIndex++ ].getBytes();
			sides[ side ].entries[ player ].value = parseNumber( temp );
			temp = null;
			
			sides[ side ].entries[ player ].bitA = findBit( sides[ side ].entries[ player ].value, 0 );
			sides[ side ].entries[ player ].bitB = findBit( sides[ side ].entries[ player ].value, 1 );
			sides[ side ].entries[ player ].bitC = findBit( sides[ side ].entries[ player ].value, 2 );
			
			sides[ side ].percentA += sides[ side ].entries[ player ].bitA;
			sides[ side ].percentB += sides[ side ].entries[ player ].bitB;
			sides[ side ].percentC += sides[ side ].entries[ player ].bitC;
		}
		
		// Each rating is 0 to 2 per player, so the sum is at most 28 for 14 players. The percent
		// is 100 - sum*100/28; a sum of 7 gives 75.
		sides[ side ].percentA = 100 - sides[ side ].percentA * 100 / 28;
		sides[ side ].percentB = 100 - sides[ side ].percentB * 100 / 28;
		sides[ side ].percentC = 100 - sides[ side ].percentC * 100 / 28;
		
		lines = Game.freeStrings( lines );
	}
	
	/**
	 * Tests three consecutive bits, starting at 2048, 16384 or 131072 by type, and returns the
	 * index 0 to 2 of the lowest one set, or -1 if none is. Example: val 4096 with type 0 gives 1.
	 */
	public byte findBit( int val, int type ) 
	{
		int comparator 	= 0;
		byte result 	= -1;
		
		switch ( type )
		{
			case 0:
			{
				comparator = 2048;
				break;
			}
			
			case 1:
			{
				comparator = 16384;
				break;
			}
			
			case 2:
			{
				comparator = 131072;
				break;
			}
		}
		
		for ( int i = 0; i < 3; i++ )
		{
			if ( ( val & comparator ) == comparator )
			{
				result = ( byte )i;
				break;
			}
			
			comparator <<= 1;
		}
		
		return result;
	}
	
	/**
	 * Copies bytes up to the first '$', or the whole array if there is none; "abc$12$" gives
	 * "abc". Returns null for a null or empty input.
	 */
	public byte[] extractField( byte chars[] )
	{
		if ( chars == null || chars.length == 0 )
			return null;
		
		byte tempChars[] = null;
 		
		int length 	= chars.length;		
		tempChars 	= new byte[ length ];
		
		int i;
		for ( i = 0; i < length; i++ )
		{
			if ( chars[ i ] == '$' )
			{
				tempChars[ i ] = '$';
				break;
			}
			
			tempChars[ i ] = chars[ i ];
		}
		
		byte result[] = null;
		
		result = new byte[ i ];

		for ( int m = 0; m < tempChars.length; m++ )
		{
			if ( tempChars[ m ] == '$' )
				break;
			
			result[ m ] = tempChars[ m ];
		}
		
		tempChars = null;
		
		return result;
	}
	
	/**
	 * Accumulates decimal digits between the first and second '$', so "abc$12$" gives 12. Without
	 * a '$' the result is 0.
	 */
	public int parseNumber( byte chars[] )
	{
		if ( chars == null || chars.length == 0 )
			return 0;
		
		int val = 0;
	
		int bEncountered = 0;
		int i = 0;
		int length = chars.length;
	
		while ( i < length ) 
		{
			if ( chars[ i ] == '$' )
			{
				if ( bEncountered != 0 )
					break;
				
				bEncountered = 1;
			}
	
			if ( bEncountered != 0 && chars[ i ] != '$' )
				val = val * 10 + ( chars[ i ] - '0' );
	
			i++;
		}
	
		return val;
	}
	
	/**
	 * v0 of 1 or 4 gives 1 when v1 is 0, and v0 of 2 gives 1 when v1 is 1. Otherwise those v0
	 * values give 0, and any other v0 gives -1.
	 */
	public static int classify( int v0, int v1 )
	{
		int type = -1;
		
		switch ( v0 )
		{
			case 1:
			case 4:
			{	
				if ( v1 == 0 )
					type = 1;
				else
					type = 0;
				
				break;
			}
			
			case 2:
			{
				if ( v1 == 1 )
					type = 1;
				else
					type = 0;
				
				break;
			}
		}
		
		return type;
	}
	
	public static String lines[];
	public SideStats sides[];
}
