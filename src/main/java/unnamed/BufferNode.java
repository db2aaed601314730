package unnamed;

class BufferNode
{
	int start;
	int length;
	int count;
	int offset;
	int stride;
	int width;
	int height;
	int originX;
	int originY;
	
	final TextView owner;
	
	private BufferNode(final TextView owner)
	{
		this.owner = owner;
	}
	
	BufferNode(final TextView owner, final BufferNode ignored)
	{
		this(owner);
	}
}
