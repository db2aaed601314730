package unnamed;

/**
 * Match values that a save slot captures and restores (SaveState.captureFrom / applyTo).
 */
public class Globals {
    public static int[] slots = Game.playerOrder;
    public static int flags;
    public static int cursorX;
    public static int cursorY;
    public static int countA;

    public static boolean intersects(Rect a, Rect b) {
        return a.x < b.x + b.width && b.x < a.x + a.width
            && a.y < b.y + b.height && b.y < a.y + a.height;
    }
}
