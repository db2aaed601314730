/*
 * A mutable rectangle of integer position and size, zeroed on construction, whose set methods
 * overwrite all four fields from values or from another Rect.
 */
package unnamed;

public class Rect {
	public int x;
	public int y;
	public int width;
	public int height;

	public Rect() {
		reset();
	}

	public void reset() {
		x = 0;
		y = 0;
		width = 0;
		height = 0;
	}

	public void set(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void set(Rect r) {
		x = r.x;
		y = r.y;
		width = r.width;
		height = r.height;
	}
}
