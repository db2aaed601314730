package unnamed;

class Rect2 {

	short left;
	short top;
	short width;
	short height;

	public Rect2() {
		super();
	}

	public Rect2(short x1, short y1, short x2, short y2) { 
		left = x1;
		top = y1;
		width = x2;
		height = y2;
	}

}
