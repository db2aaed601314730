package unnamed;

/**
 * Match values that a save slot captures and restores (SaveState.captureFrom / applyTo).
 */
public class Globals {
    public static int flags;
    public static int cursorX;
    public static int cursorY;
    public static int countA;
}
