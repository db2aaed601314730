/*
 * Table of count pairs of source and target rectangles that share one index. allocate sizes both
 * arrays and fills them with reset rects, and setPoints copies a pair in by index. The getters
 * build a new Rect from the stored one and shift that new Rect by an offset, so the stored pair is
 * not moved.
 */
package unnamed;

public class PathTable {

	public Rect[] sourcePoints;
	public Rect[] targetPoints;
	public int count;

	final App engine;

	public PathTable( App engine )
	{
		this.engine = engine;
		sourcePoints = null;
		targetPoints = null;
		count = 0;
	}

	/**
	 * An out-of-range index returns null, so callers must check; with count 3, index 3 or -1 gives
	 * null.
	 */
	public Rect getSourcePoint( int index, Point offset )
	{
		if ( index < 0 || index >= count )
		{
			return null;
		}
		Rect rect = new Rect();
		rect.set( sourcePoints[ index ] );
		rect.x += offset.x;
		rect.y += offset.y;
		return rect;
	}

	public Rect getTargetPoint( int index, Point offset )
	{
		if ( index < 0 || index >= count )
		{
			return null;
		}
		Rect rect = new Rect();
		rect.set( targetPoints[ index ] );
		rect.x += offset.x;
		rect.y += offset.y;
		return rect;
	}

	/**
	 * A size of zero or less is ignored and leaves the current table as it is. Otherwise the old
	 * arrays are dropped first, so count always matches the new arrays.
	 */
	public void allocate( int value )
	{
		if ( value <= 0 )
		{
			return;
		}
		destroy();
		count = value;
		sourcePoints = new Rect[ count ];
		targetPoints = new Rect[ count ];
		for ( int i = count - 1; i >= 0; i-- )
		{
			sourcePoints[ i ] = new Rect();
			sourcePoints[ i ].reset();
			targetPoints[ i ] = new Rect();
			targetPoints[ i ].reset();
		}
	}

	/**
	 * An out-of-range index is ignored without any signal to the caller.
	 */
	public void setPoints( int index, Rect frameRect, Rect layerRect )
	{
		if ( index < 0 || index >= count )
		{
			return;
		}
		sourcePoints[ index ].set( frameRect );
		targetPoints[ index ].set( layerRect );
	}

	public void destroy()
	{
		if ( sourcePoints != null )
		{
			for ( int i = count - 1; i >= 0; i-- )
			{
				if ( sourcePoints[ i ] != null )
				{
					sourcePoints[ i ] = null;
				}
			}
			sourcePoints = null;
		}
		if ( targetPoints != null )
		{
			for ( int i = count - 1; i >= 0; i-- )
			{
				if ( targetPoints[ i ] != null )
				{
					targetPoints[ i ] = null;
				}
			}
			targetPoints = null;
		}
		// With count back at 0, every getter returns null until allocate runs again.
		count = 0;
	}
}
