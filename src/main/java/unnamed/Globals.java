package unnamed;

/**
 * Match values that a save slot captures and restores (SaveState.captureFrom / applyTo).
 */
public class Globals {
    /**
     * All four start at 0 until the match sets them or a slot restores them.
     */
    public static int flags;
    public static int firstBestSide;
    public static int firstBestPlayer;
    public static int countA;
}
