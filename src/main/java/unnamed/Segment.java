/*
 * Line segment between two points, with intersection tests in FixedMath fixed point. intersect
 * solves for the crossing parameters along both segments. intersects accepts a crossing when both
 * parameters lie in 0..4096. intersectionPoint uses the parameter along a to turn that crossing
 * back into a point.
 */
package unnamed;

public class Segment {

	public Point start = new Point();
	public Point end = new Point();

	public Segment()
	{
		reset();
	}

	public void reset()
	{
		start.reset();
		end.reset();
	}

	public void setSegment( int x1, int y1, int x2, int y2 )
	{
		start.set( x1, y1 );
		end.set( x2, y2 );
	}

	public void copyFrom( Point begin, Point finish )
	{
		start.set( begin );
		end.set( finish );
	}

	// fixed-point parameters of the crossing along both segments, (-1, -1) when parallel
	public static Point intersect( Segment a, Segment b )
	{
		int deltaX1 = 0;
		int deltaX2 = 0;
		int deltaX3 = 0;
		int deltaX4 = 0;
		int denominator = 0;
		Point point = new Point();
		point.set( -1, -1 );
		// The denominator is the cross product of the two direction vectors; a from (0,0) to (4,0)
		// and b from (0,1) to (4,1) give 0, so parallel or collinear segments return (-1, -1).
		denominator = ( b.end.y - b.start.y ) * FixedMath.toFixed( a.end.x - a.start.x ) - ( b.end.x - b.start.x ) * FixedMath.toFixed( a.end.y - a.start.y );
		if ( denominator == 0 )
		{
			return point;
		}
		deltaX1 = ( b.end.x - b.start.x ) * FixedMath.toFixed( a.start.y - b.start.y );
		deltaX2 = ( b.end.y - b.start.y ) * FixedMath.toFixed( a.start.x - b.start.x );
		deltaX3 = ( a.end.x - a.start.x ) * FixedMath.toFixed( a.start.y - b.start.y );
		deltaX4 = ( a.end.y - a.start.y ) * FixedMath.toFixed( a.start.x - b.start.x );
		// x holds the parameter along a and y the parameter along b, both divided by the same
		// denominator.
		point.x = FixedMath.divide( deltaX1 - deltaX2, denominator );
		point.y = FixedMath.divide( deltaX3 - deltaX4, denominator );
		return point;
	}

	public static boolean intersects( Segment a, Segment b )
	{
		boolean result = false;
		Point point = new Point();
		point.set( -1, -1 );
		point = intersect( a, b );
		// The bounds are inclusive, so segments that touch at an endpoint count; the (-1, -1)
		// returned for parallel segments always fails this test.
		if ( point.x >= 0 && point.x <= 4096 && point.y >= 0 && point.y <= 4096 )
		{
			result = true;
		}
		point = null;
		return result;
	}

	public static Point intersectionPoint( Segment a, Segment b )
	{
		Point crossing = new Point();
		Point params = new Point();
		crossing.set( -1, -1 );
		params = intersect( a, b );
		if ( params.x >= 0 && params.x <= 4096 && params.y >= 0 && params.y <= 4096 )
		{
			// Only the parameter along a is used, stepping from a.start in a's direction; when the
			// crossing is outside either segment, (-1, -1) is returned.
			crossing.x = a.start.x + FixedMath.fromFixed( params.x * ( a.end.x - a.start.x ) );
			crossing.y = a.start.y + FixedMath.fromFixed( params.x * ( a.end.y - a.start.y ) );
		}
		params = null;
		return crossing;
	}
}
