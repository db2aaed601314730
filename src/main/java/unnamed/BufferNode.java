/*
 * A plain record for one text run: its start, length, font, colours, flags, height and spacing
 * shares, tied to its owning TextView.
 */
package unnamed;

class BufferNode
{
	int start;
	int length;
	int font;
	int textColor;
	int backColor;
	int flags;
	int height;
	int spaceShare;
	int spaceRemainder;
	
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
