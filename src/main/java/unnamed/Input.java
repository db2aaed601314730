package unnamed;

/*
 * The drag gesture of a pointer: where it went down, where it went up and the
 * angle between. The pointer is (0, 0) when there is none.
 */
public class Input {
	public Point pointer;
	Point start;
	Point end;
	Point transformA;
	Point transformB;
	int transformAngle;
	int transformMode;
	int width;
	int height;
	int stepX;
	int stepY;
	boolean down;
	boolean pressed;
	boolean visible;
	boolean active;

	public Input() {
		pointer = new Point();
		start = new Point();
		end = new Point();
		transformA = new Point();
		transformB = new Point();
		reset();
	}

	public void reset() {
		pointer.reset();
		start.reset();
		end.reset();
		transformA.reset();
		transformB.reset();
		transformAngle = 0;
		transformMode = 0;
		down = false;
		pressed = false;
		visible = false;
		active = false;
	}

	// Area the pointer may move in and its step.
	public void configure(int width, int height, int stepX, int stepY) {
		this.width = width;
		this.height = height;
		this.stepX = stepX;
		this.stepY = stepY;
	}

	public void resize(int width, int height, int stepX, int stepY) {
		configure(width, height, stepX, stepY);
	}

	// Once per frame: a press counts for one update, the pointer stays inside the area.
	public void update(int dt) {
		pressed = false;
		if (pointer.x < 0) {
			pointer.x = 0;
		}
		if (pointer.y < 0) {
			pointer.y = 0;
		}
		// A width or height of 0, as before configure, leaves that side unbounded.
		if (width > 0 && pointer.x > width) {
			pointer.x = width;
		}
		if (height > 0 && pointer.y > height) {
			pointer.y = height;
		}
	}

	public boolean isPressed() {
		return pressed;
	}

	public Point getStart() {
		// A copy is returned, so callers cannot move the stored point.
		Point p = new Point();
		p.set(start);
		return p;
	}

	public Point getEnd() {
		Point p = new Point();
		p.set(end);
		return p;
	}

	public int getRotation() {
		return angleBetween(start, end);
	}

	public void setTransform(Point a, Point b, int angle, int mode) {
		transformA.set(a);
		transformB.set(b);
		transformAngle = angle;
		transformMode = mode;
	}

	public void setVisible(boolean on) {
		visible = on;
	}

	public void setActive(boolean on) {
		active = on;
	}

	// Angle of p seen from c in whole degrees 0..359, counter-clockwise from the x axis (y grows downwards).
	public static int angleBetween(Point c, Point p) {
		int dx = p.x - c.x;
		// This is flipped because screen y grows downward, which makes angles counter-clockwise as
		// seen on screen.
		int dy = c.y - p.y;
		if (dx == 0 && dy == 0) {
			return 0;
		}
		// CLDC has no atan2: atan(z) for |z| <= 1 by a polynomial, then by octant
		double ax = Math.abs(dx);
		double ay = Math.abs(dy);
		// z stays in 0..1. The larger of ax and ay is never 0 here, as (0, 0) returned above.
		double z = ax >= ay ? ay / ax : ax / ay;
		// This gives atan(z) in degrees, 0..45. z = 1 gives exactly 45.
		double a = Math.toDegrees(0.7853981633974483 * z - z * (z - 1) * (0.2447 + 0.0663 * z));
		// Each step mirrors the first-octant angle into place. dx -10, dy 10: z 1, a 45, dx < 0
		// gives 135.
		if (ay > ax) {
			a = 90 - a;
		}
		if (dx < 0) {
			a = 180 - a;
		}
		if (dy < 0) {
			a = 360 - a;
		}
		// +0.5 rounds to the nearest degree. 359.6 rounds to 360, which wraps to 0.
		return FixedMath.wrap((int) (a + 0.5), 360);
	}

	public static int distance(Point c, Point p) {
		int dx = p.x - c.x;
		int dy = p.y - c.y;
		// The result is truncated: (3, 4) gives 5, (1, 1) gives 1.
		return (int) Math.sqrt(dx * dx + dy * dy);
	}
}
