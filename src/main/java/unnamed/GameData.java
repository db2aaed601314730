package unnamed;

// The font slots (ActiveSlots) the menus draw with, shared by every Board.
public class GameData {
	/**
	 * These slot numbers match Game.initialize: 0 small plain, 1 small bold, 2 medium bold.
	 */
	public static byte labelFont = 0;
	public static byte textFont = 1;
	public static byte titleFont = 2;
	public static byte rowFont = 1;
	public static byte scoreFont = 0;
	public static int defaultFont = 1;
}
