/*
 * Holds one player's batting counters: balls, runs, runsBefore, fours, sixes and howOut. Each
 * record is bound to a MeshData host that never changes. reset restores the starting values, and
 * copyFrom copies another record's values.
 */
package unnamed;

public class ParamState
{
    int player;
    int balls;
    int runs;
    int runsBefore;
    int fours;
    int sixes;
    int howOut;
    int size;
    final MeshData host;

    public ParamState(MeshData mesh)
    {
        host = mesh;
        reset();
    }

    /**
     * Copies every field except host, so this record stays bound to its own mesh.
     */
    public void copyFrom(ParamState src)
    {
        player = src.player;
        balls = src.balls;
        runs = src.runs;
        runsBefore = src.runsBefore;
        fours = src.fours;
        sixes = src.sixes;
        howOut = src.howOut;
        size = src.size;
    }

    /**
     * Each of the seven fields adds 4 to size, so size always ends at 28. player starts at -1 and
     * howOut at 104.
     */
    public void reset()
    {
        size = 0;
        player = -1;
        size += 4;
        balls = 0;
        size += 4;
        runs = 0;
        size += 4;
        runsBefore = 0;
        size += 4;
        fours = 0;
        size += 4;
        sixes = 0;
        size += 4;
        howOut = 104;
        size += 4;
    }
}
