/*
 * Holds a read position and limit over a byte array, plus paired marks, last values and counters.
 * reset drops the array, zeroes position, limit and both counts, and sets the marks and last
 * values to -1.
 */
package unnamed;

public class DecodeState {
    public byte[] data;
    
    public int position;
    public int limit;

    public int markA;
    public int markB;
    public int lastA;
    public int countA;
    public int lastB;
    public int countB;
    public int lastC;
    public int lastD;

    final GameData owner;
    
    public DecodeState(GameData owner) {
        this.owner = owner;
        
        reset();
    }

    public void reset() {
        this.data = null;

        this.position = 0;
        this.limit = 0;

        this.markA = -1;
        this.markB = -1;
        this.lastA = -1;
        this.countA = 0;
        this.lastB = -1;
        this.countB = 0;
        this.lastC = -1;
        this.lastD = -1;
    }
}
