/*
 * A mutable integer x, y pair, set to (0, 0) on construction, that other code copies, adds to and
 * subtracts from in place.
 */
package unnamed;

public class Point {
	public int x;
	public int y;

	public Point() {
		reset();
	}

	public void reset() {
		x = 0;
		y = 0;
	}

	public void set(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void set(Point p) {
		x = p.x;
		y = p.y;
	}

	public void add(Point p) {
		x += p.x;
		y += p.y;
	}

	public void subtract(Point p) {
		x -= p.x;
		y -= p.y;
	}
}
