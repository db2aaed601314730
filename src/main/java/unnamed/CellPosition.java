/*
 * Pairs two team indices, both -1 after reset, with a byteSize of 8 (4 per int). setTeams changes
 * only the teams, and copyFrom keeps this object's owner.
 */
package unnamed;

public class CellPosition {

    public int byteSize;
    public int teamA;
    public int teamB;

    final MatchSchedule owner;

    public CellPosition(MatchSchedule owner) {
        this.owner = owner;
        reset();
    }

    public void reset() {
        this.byteSize = 0;

        this.teamA = -1;
        this.byteSize += 4;  

        this.teamB = -1;
        this.byteSize += 4;  
    }

    public void copyFrom(CellPosition position) {
        this.teamA = position.teamA;
        this.teamB = position.teamB;
        this.byteSize   = position.byteSize;
    }

    public void setTeams(int teamA, int teamB) {
        this.teamA = teamA;
        this.teamB = teamB;
    }
}
