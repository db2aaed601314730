/*
 * Keeps one bowler's figures as int counters plus a player index, bound to its MeshData owner.
 * reset zeroes every counter, sets player to -1 and rebuilds byteSize. copyFrom copies all figures
 * and byteSize but keeps this object's owner.
 */
package unnamed;

public class BowlingLine {

    int player;
    int balls;
    int runs;
    int noBalls;
    int wides;
    int maidens;
    int wickets;
    int wicketStreak;

    int byteSize;

    final MeshData owner;

    
    public BowlingLine(MeshData owner) {
        this.owner = owner;
        
        reset();
    }
    
    public void copyFrom(BowlingLine other) {
        this.player = other.player;
        this.balls = other.balls;
        this.runs = other.runs;
        this.noBalls = other.noBalls;
        this.wides  = other.wides;
        this.maidens  = other.maidens;
        this.wickets  = other.wickets;
        this.wicketStreak  = other.wicketStreak;
        this.byteSize   = other.byteSize;
    }
    
    public void reset() {
        // byteSize grows by 4 bytes for each int field as it is reset, ending at 32 for the eight
        // fields.
        this.byteSize   = 0;

        this.player = -1;
        this.byteSize += 4;  

        this.balls = 0;
        this.byteSize += 4;  

        this.runs = 0;
        this.byteSize += 4;  

        this.noBalls = 0;
        this.byteSize += 4;  

        this.wides  = 0;
        this.byteSize += 4;  

        this.maidens  = 0;
        this.byteSize += 4;  

        this.wickets  = 0;
        this.byteSize += 4;  

        this.wicketStreak  = 0;
        this.byteSize += 4;
    }
}
