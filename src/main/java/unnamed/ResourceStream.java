/*
 * Reads bytes from one of three sources, chosen by sourceKind. Kind 1 is an in-memory Buffer, kind
 * 2 an InputStream and kind 3 another ResourceStream; kind 0 means closed. Both open methods
 * install a Buffer and then call the onOpen hook, which subclasses can override to parse the data
 * or reject it. available, read and close switch on the kind. readByte and readShort are built on
 * read.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class ResourceStream
{
    private byte sourceKind = 0;
    protected Object source = null;
    private int length = 0;

    // Opens a resource stream from a cache ID.
    public boolean openResource(int resourceId, Object userData)
    {
        // A null or empty result returns false and leaves any current source untouched.
        byte[] data = Assets.getResourceData(resourceId);
        if(data != null && data.length > 0)
        {
            source = new Buffer(this, null);
            ((Buffer )source).buf = data;
            ((Buffer )source).index = 0;
            sourceKind = 1; // Buffer (data)
            length = data.length;
            return onOpen(userData);
        }
        else
            return false;
    }

    // Opens a resource stream from a byte array of data.
    public boolean openBytes(byte[] data, Object userData)
    {
        // Closing first means a failed open still leaves the stream at kind 0.
        close();
        if(data != null && data.length > 0)
        {
            source = new Buffer(this, null);
            ((Buffer )source).buf = data;
            ((Buffer )source).index = 0;
            sourceKind = 1; // Buffer (data)
            length = data.length;
            return onOpen(userData);
        }
        else
            return false;
    }

    /**
     * Total size given at open, not the bytes left; 0 after close.
     */
    public int getLength()
    {
        return length;
    }

    public int available()
    {
        // Kind 0, or an IOException from the InputStream, yields 0.
        switch (sourceKind)
        {
            case 1 :
                return ((Buffer )source).buf.length - ((Buffer )source).index;

            case 2 :
            {
                try
                {
                    return ((InputStream )source).available();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                break;
            }

            case 3 :
                return ((ResourceStream )source).available();
        }
        return 0;
    }

    // Closes the stream.
    public void close()
    {
        // A Buffer is released by dropping its array. An InputStream is closed, and any
        // IOException is only printed. The fields below are reset either way.
        try
        {
            switch (sourceKind)
            {
                case 1 : // Buffer
                    ((Buffer )source).buf = null;
                    break;

                case 2 : // InputStream
                    ((InputStream )source).close();
                    break;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        sourceKind = 0;
        source = null;
        length = 0;
    }

    protected boolean onOpen(Object userData)
    {
        return true;
    }

    public int read(byte[] dest, int count)
    {
        int bytesRead = 0;
        switch (sourceKind)
        {
            case 1 : // Buffer
                // Bytes left, clamped to count, and count is lowered to match so arraycopy never
                // overruns. For example, a length of 10, index 8 and a request for 4 copies 2,
                // moves index to 10 and returns 2. At the end of the data, 0 is returned.
                bytesRead = ((Buffer )source).buf.length - ((Buffer )source).index;
                if(bytesRead > count)
                    bytesRead = count;
                else
                    count = bytesRead;
                System.arraycopy(((Buffer )source).buf, ((Buffer )source).index, dest, 0, count);
                if(bytesRead > 0)
                    ((Buffer )source).index += bytesRead;
                break;

            case 2 : // InputStream
            {
                try
                {
                    // Follows the InputStream contract, so the end of the stream returns -1; an
                    // IOException returns 0.
                    bytesRead = ((InputStream )source).read(dest, 0, count);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                break;
            }

            case 3 : // ResourceStream
                bytesRead = ((ResourceStream )source).read(dest, count);
                break;
        }
        return bytesRead;
    }

    public byte readByte()
    {
        // When read copies nothing, b[0] keeps its default and 0 is returned.
        byte[] b = new byte[1];
        read(b, 1);
        byte value = b[0];
        b = null;
        return value;
    }

    // Little-endian 16-bit value.
    public short readShort()
    {
        short s = 0;
        // Masking with 255 stops sign extension, so byte 0xFF adds 255 rather than -1. For
        // example, 0x34 then 0x12 gives 0x1234.
        s |= readByte() & 255;
        s |= (readByte() & 255) << 8;
        return s;
    }
}
