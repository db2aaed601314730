package unnamed;

public class CellPosition {

    public int byteSize;
    public int col;
    public int row;

    final MatchSchedule owner;

    public CellPosition(MatchSchedule owner) {
        this.owner = owner;
        reset();
    }

    public void reset() {
        this.byteSize = 0;

        this.col = -1;
        this.byteSize += 4;  

        this.row = -1;
        this.byteSize += 4;  
    }

    public void copyFrom(CellPosition position) {
        this.col = position.col;
        this.row = position.row;
        this.byteSize   = position.byteSize;
    }

    public void setCell(int col, int row) {
        this.col = col;
        this.row = row;
    }
}
