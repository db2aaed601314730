package unnamed;

public class StateSnapshot2 {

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

    
    public StateSnapshot2(MeshData owner) {
        this.owner = owner;
        
        reset();
    }
    
    public void copyFrom(StateSnapshot2 position) {
        this.rowIndex = position.rowIndex;
        this.colIndex = position.colIndex;
        this.flagsA = position.flagsA;
        this.flagsB = position.flagsB;
        this.scoreA  = position.scoreA;
        this.scoreB  = position.scoreB;
        this.timerA  = position.timerA;
        this.timerB  = position.timerB;
        this.byteSize   = position.byteSize;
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
