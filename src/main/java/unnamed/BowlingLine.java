package unnamed;

public class BowlingLine {

    int rowIndex;
    int colIndex;
    int flagsA;
    int flagsB;
    int scoreA;
    int scoreB;
    int timerA;
    int timerB;

    int byteSize;

    final MeshData owner;

    
    public BowlingLine(MeshData owner) {
        this.owner = owner;
        
        reset();
    }
    
    public void copyFrom(BowlingLine other) {
        this.rowIndex = other.rowIndex;
        this.colIndex = other.colIndex;
        this.flagsA = other.flagsA;
        this.flagsB = other.flagsB;
        this.scoreA  = other.scoreA;
        this.scoreB  = other.scoreB;
        this.timerA  = other.timerA;
        this.timerB  = other.timerB;
        this.byteSize   = other.byteSize;
    }
    
    public void reset() {
        this.byteSize   = 0;

        this.rowIndex = -1;
        this.byteSize += 4;  

        this.colIndex = 0;
        this.byteSize += 4;  

        this.flagsA = 0;
        this.byteSize += 4;  

        this.flagsB = 0;
        this.byteSize += 4;  

        this.scoreA  = 0;
        this.byteSize += 4;  

        this.scoreB  = 0;
        this.byteSize += 4;  

        this.timerA  = 0;
        this.byteSize += 4;  

        this.timerB  = 0;
        this.byteSize += 4;
    }
}
