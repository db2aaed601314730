package unnamed;

/** HitArea is Quad under the name the shot input uses. */
public class HitArea extends Quad
{
}
