/*
 * Holds a rectangle as four short values: left, top, width and height.
 */
package unnamed;

class Rect2 {

	short left;
	short top;
	short width;
	short height;

	public Rect2() {
		super();
	}

	public Rect2(short x, short y, short w, short h) { 
		left = x;
		top = y;
		width = w;
		height = h;
	}

}
