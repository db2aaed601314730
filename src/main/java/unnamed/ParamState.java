package unnamed;

public class ParamState
{
    int index;
    int pitch;
    int channel;
    int pan;
    int bend;
    int modulation;
    int expression;
    int size;
    final MeshData host;

    public ParamState(MeshData mesh)
    {
        host = mesh;
        reset();
    }

    public void copyFrom(ParamState src)
    {
        index = src.index;
        pitch = src.pitch;
        channel = src.channel;
        pan = src.pan;
        bend = src.bend;
        modulation = src.modulation;
        expression = src.expression;
        size = src.size;
    }

    public void reset()
    {
        size = 0;
        index = -1;
        size += 4;
        pitch = 0;
        size += 4;
        channel = 0;
        size += 4;
        pan = 0;
        size += 4;
        bend = 0;
        size += 4;
        modulation = 0;
        size += 4;
        expression = 104;
        size += 4;
    }
}
