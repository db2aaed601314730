package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * A marker of the match scene: a point with a size, an optional sprite, a state and
 * a timer. App uses figures for the ball, the umpire's panel, the players' marks, the
 * two batsmen of the field view and the short waits of a delivery.
 * A field figure is drawn relative to App.camera; without a loaded sprite it is
 * drawn as an oval of its colour centred on its position.
 */
public class Figure {
	public Point position;
	public Rect bounds;
	public int width;
	public int height;
	public Animator animator;
	public int animIndex;
	public int color;
	public boolean field;
	int state;
	int elapsed;
	int duration;
	final App owner;

	public Figure(App owner, int width, int height, int color) {
		this.owner = owner;
		this.width = width;
		this.height = height;
		this.color = color;
		position = new Point();
		bounds = new Rect();
		animator = new Animator(owner.game);
		reset();
	}

	public void reset() {
		position.reset();
		bounds.set(0, 0, width, height);
		animIndex = 0;
		state = 0;
		elapsed = 0;
		duration = 0;
	}

	public void place(int x, int y) {
		position.set(x, y);
		bounds.x = x;
		bounds.y = y;
	}

	// The pose (animation) the sprite shows.
	public void setMode(int mode) {
		animIndex = mode;
		if (animator.isLoaded()) {
			animator.setAnimation(animIndex, 0, 0, 0);
		}
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	// Starts the timer: isFinished() once ms have passed in update().
	public void start(int ms) {
		elapsed = 0;
		duration = ms;
	}

	public boolean isFinished() {
		return elapsed >= duration;
	}

	public void update() {
		elapsed += owner.frameMs;
		animator.update(owner.frameMs, animIndex);
	}

	public void draw() {
		int x = position.x;
		int y = position.y;
		if (field) {
			x -= App.camera.x;
			y -= App.camera.y;
		}
		if (animator.isLoaded()) {
			animator.draw(animIndex, x, y);
			return;
		}
		Graphics g = Game.graphics;
		if (g == null) {
			return;
		}
		g.setColor(color);
		g.fillArc(x - (width >> 1), y - (height >> 1), width, height, 0, 360);
	}
}
