package unnamed;

/**
 * The in-memory source of a ResourceStream: the bytes and the read position.
 */
public class Buffer {
    public byte[] buf;
    public int index;

    Buffer(ResourceStream owner, Object unused) {
    }
}
