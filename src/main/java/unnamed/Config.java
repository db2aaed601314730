package unnamed;

/*
 * The delivery chosen in the bowling meters.
 * While the meters run, angle is the direction meter position (0..4) and power the
 * speed meter frame. For the release they are turned into physical values:
 * angle in degrees (negative = left), power in km/h, height in Q12 (4096 = 1.0,
 * range 0..8192) and spin in degrees.
 */
public class Config {
	public int angle;
	public int power;
	public int height;
	public int spin;
	public boolean enabled;
	public int minPower;
	public int maxAngle;
	public int minHeight;
	public int maxHeight;

	public Config() {
		reset();
	}

	public void reset() {
		angle = 0;
		power = 0;
		height = 0;
		spin = 0;
		enabled = false;
	}

	public void copyFrom(Config other) {
		angle = other.angle;
		power = other.power;
		height = other.height;
		spin = other.spin;
		enabled = other.enabled;
		minPower = other.minPower;
		maxAngle = other.maxAngle;
		minHeight = other.minHeight;
		maxHeight = other.maxHeight;
	}

	public void setEnabled(boolean on) {
		enabled = on;
	}

	public void setLimits(int minPower, int maxAngle, int minHeight, int maxHeight) {
		this.minPower = minPower;
		this.maxAngle = maxAngle;
		this.minHeight = minHeight;
		this.maxHeight = maxHeight;
	}

	// Direction meter position 0..4 (2 = straight) to degrees; type 0 is a pace bowler, else spin.
	public static int angleFor(int position, int type) {
		return (position - 2) * (type == 0 ? 3 : 5);
	}

	// Speed meter frame to km/h, as the "KM" label shows it.
	public static int powerFor(int frame, int type) {
		return (type == 0 ? 80 : 50) + 5 * frame;
	}

	// Bounce height in Q12 for a target dist pixels away at pitch row y: farther and slower balls fly higher.
	public static int heightFor(int dist, int y, int type) {
		int h = (dist << 12) / 100;
		if (type != 0) {
			h += 1024;
		}
		if (h < 0) {
			h = 0;
		}
		if (h > 8192) {
			h = 8192;
		}
		return h;
	}

	// Turn after the bounce in degrees: the higher the flight, the more it grips.
	public static int spinFor(int height) {
		return height >> 10;
	}
}
