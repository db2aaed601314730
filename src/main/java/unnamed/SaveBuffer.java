/*
 * Byte buffer with a cursor and index fields for a Board. reset drops the buffer, sets offset,
 * count and flags to 0, and marks the start, end and mark indices as unset with -1.
 */
package unnamed;

public class SaveBuffer
{
    public byte[] buffer;
    public int offset;
    public int startIndex;
    public int endIndex;
    public int markIndex;
    public int count;
    public int flags;
    final Board owner;

    public SaveBuffer( Board owner )
    {
        this.owner = owner;
        buffer = null;
        reset();
    }

    public void reset()
    {
        if ( buffer != null )
        {
            buffer = null;
        }
        offset = 0;
        startIndex = -1;
        endIndex = -1;
        markIndex = -1;
        count = 0;
        flags = 0;
    }
}
