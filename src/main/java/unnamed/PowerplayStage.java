package unnamed;

// The powerplay stage of the innings: 1..3, or 4 when all are over.
public class PowerplayStage {
	/**
	 * Static, so the whole program shares one value. setStage takes any int without a range check.
	 */
	public static int stage;

	public static void setStage(int s) {
		stage = s;
	}
}
