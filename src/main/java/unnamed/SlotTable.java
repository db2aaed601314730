/*
 * Fixed table of four slots; the quad, position, id and kind arrays are parallel and share index
 * 0..3. reset empties the table by setting count to 0 and marking first, last, every id and every
 * kind as -1.
 */
package unnamed;

public class SlotTable {

	public Quad[] slots;
	public Point[] positions;
	public int[] ids;
	public byte[] kinds;
	public byte count;
	public byte first;
	public byte last;
	final App engine;

	public SlotTable( App engine )
	{
		this.engine = engine;
		slots = new Quad[ 4 ];
		positions = new Point[ 4 ];
		ids = new int[ 4 ];
		kinds = new byte[ 4 ];
		// The Quad and Point objects are built once here; reset clears them in place rather than
		// replacing them.
		for ( int i = 3; i >= 0; i-- )
		{
			slots[ i ] = new Quad();
			positions[ i ] = new Point();
		}
		reset();
	}

	public void reset()
	{
		count = 0;
		first = -1;
		last = -1;
		for ( int i = 3; i >= 0; i-- )
		{
			slots[ i ].reset();
			positions[ i ].reset();
			ids[ i ] = -1;
			kinds[ i ] = -1;
		}
	}
}
