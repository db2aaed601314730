package unnamed;

/** Graph is Animator under the name the actors, the cursor and the tracker use. */
public class Graph extends Animator
{
    public Graph(Object owner)
    {
        super(owner);
    }
}
