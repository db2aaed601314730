package unnamed;

public class MeshData
{
	public int tag;
	public int cols;
	public int rows;
	public int cellSize;
	public int partCount;
	public int segmentCount;
	public int scaleX;
	public int scaleY;
	public int angle;
	public int flags;
	public ParamState[] parts = null;
	public BowlingLine[] segments = null;
	public int[] order = null;
	
	int size;
	
	public MeshData()
	{
		reset();
	}
	
	public void releaseArrays()
	{
		int length;
		if (parts != null)
		{
			length = parts.length;
			for (int i = 0; i < length; i++)
			{
				if (parts[i] != null)
				{
					size -= parts[i].size;
					parts[i] = null;
				}
			}
			parts = null;
		}
		if (segments != null)
		{
			length = segments.length;
			for (int i = 0; i < length; i++)
			{
				if (segments[i] != null)
				{
					size -= segments[i].byteSize;
					segments[i] = null;
				}
			}
			segments = null;
		}
		if (order != null)
		{
			size -= order.length << 2;
			order = null;
		}
	}
	
	public void allocate(final int partCount, final int segmentCount)
	{
		releaseArrays();
		this.partCount = partCount;
		this.segmentCount = segmentCount;
		parts = new ParamState[partCount];
		segments = new BowlingLine[segmentCount];
		order = new int[segmentCount];
		for (int i = partCount - 1; i >= 0; i--)
		{
			parts[i] = new ParamState(this);
			size += parts[i].size;
		}
		for (int i = segmentCount - 1; i >= 0; i--)
		{
			segments[i] = new BowlingLine(this);
			size += segments[i].byteSize;
			order[i] = i;
			size += 4;
		}
	}
	
	public void copyFrom(final MeshData other)
	{
		releaseArrays();
		reset();
		parts = new ParamState[other.partCount];
		segments = new BowlingLine[other.segmentCount];
		order = new int[other.segmentCount];
		for (int i = other.partCount - 1; i >= 0; i--)
		{
			parts[i] = new ParamState(this);
			parts[i].copyFrom(other.parts[i]);
		}
		for (int i = other.segmentCount - 1; i >= 0; i--)
		{
			segments[i] = new BowlingLine(this);
			segments[i].copyFrom(other.segments[i]);
			order[i] = other.order[i];
		}
		tag = other.tag;
		cols = other.cols;
		rows = other.rows;
		cellSize = other.cellSize;
		partCount = other.partCount;
		segmentCount = other.segmentCount;
		scaleX = other.scaleX;
		scaleY = other.scaleY;
		angle = other.angle;
		flags = other.flags;
		size = other.size;
	}
	
	public void copyTo(final MeshData other)
	{
		other.releaseArrays();
		other.reset();
		other.parts = new ParamState[partCount];
		other.segments = new BowlingLine[segmentCount];
		other.order = new int[segmentCount];
		for (int i = partCount - 1; i >= 0; i--)
		{
			other.parts[i] = new ParamState(this);
			other.parts[i].copyFrom(parts[i]);
		}
		for (int i = segmentCount - 1; i >= 0; i--)
		{
			other.segments[i] = new BowlingLine(this);
			other.segments[i].copyFrom(segments[i]);
			other.order[i] = order[i];
		}
		other.tag = tag;
		other.cols = cols;
		other.rows = rows;
		other.cellSize = cellSize;
		other.partCount = partCount;
		other.segmentCount = segmentCount;
		other.scaleX = scaleX;
		other.scaleY = scaleY;
		other.angle = angle;
		other.flags = flags;
		other.size = size;
	}
	
	// size adds up 4 bytes per int plus the sizes of the parts and segments
	public void reset()
	{
		size = 0;
		tag = 0;
		size += 4;
		cols = 0;
		size += 4;
		rows = 0;
		size += 4;
		cellSize = 0;
		size += 4;
		partCount = 0;
		size += 4;
		segmentCount = 0;
		size += 4;
		scaleX = 0;
		size += 4;
		scaleY = 0;
		size += 4;
		angle = 0;
		size += 4;
		flags = 0;
		size += 4;
		if (parts != null)
		{
			for (int i = 0; i < parts.length; i++)
			{
				parts[i].reset();
				size += parts[i].size;
			}
		}
		if (segments != null)
		{
			for (int i = 0; i < segments.length; i++)
			{
				segments[i].reset();
				size += segments[i].byteSize;
			}
		}
		if (order != null)
		{
			for (int i = order.length - 1; i >= 0; i--)
			{
				order[i] = i;
				size += 4;
			}
		}
	}
}
