package unnamed;

/**
 * The save stream is Canvas's static record I/O (SaveManager reads and writes the same stream
 * through Canvas); SaveData and SaveState reach those statics under this name.
 */
public abstract class SaveStream extends Canvas {
    private SaveStream() {
        super(null);
    }
}
