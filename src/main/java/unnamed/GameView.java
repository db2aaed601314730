package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * The ball flight of a delivery as the bowling screens show it: from the
 * release point to the target, with a trail and an attached shadow sprite.
 */
public class GameView {
	final App app;
	public Animator trail;
	public Animator shadow;
	public Ball ball;
	public int limitY;

	Animator attached;
	Point from;
	Point to;
	Config config;
	SceneState state;
	int direction;
	int speedFrame;
	int progress;
	boolean flying;

	public GameView(App app) {
		this.app = app;
		trail = new Animator(app);
		shadow = new Animator(app);
		ball = new Ball(app);
		from = new Point();
		to = new Point();
		config = new Config();
		reset();
	}

	public void reset() {
		attached = null;
		state = null;
		from.reset();
		to.reset();
		config.reset();
		direction = 0;
		speedFrame = 0;
		progress = 0;
		flying = false;
		limitY = 0;
		trail.setVisible(false);
		shadow.setVisible(false);
		ball.reset();
	}

	// Meter values the flight is drawn for: direction position and speed frame.
	public void prepare(int direction, int speedFrame) {
		this.direction = direction;
		this.speedFrame = speedFrame;
	}

	// Starts the flight from -> to; limitY is the goal line the ball is checked against.
	public void start(Point from, Point to, Config cfg, SceneState s, int limitY) {
		this.from.set(from);
		this.to.set(to);
		config.copyFrom(cfg);
		state = s;
		this.limitY = limitY;
		progress = 0;
		flying = true;
		// The ball is placed at the release point at once, so a draw before any progress shows it
		// there.
		ball.position.set(from);
	}

	public void attach(Animator a) {
		attached = a;
	}

	// dt is the frame time in Q12 seconds. The flight takes one second at 100 km/h.
	public void draw(int dt, int direction, int speedFrame, boolean paused) {
		this.direction = direction;
		this.speedFrame = speedFrame;
		if (flying && !paused) {
			// A power of 0 or less flies at the default speed of 100.
			int speed = config.power > 0 ? config.power : 100;
			// Progress runs in Q12 from 0 to 4096. dt 4096 (one second) at speed 100 ends the
			// flight. At speed 200, dt 2048 is enough.
			progress += dt * speed / 100;
			if (progress >= 4096) {
				// Clamped so the ball stops exactly on the target.
				progress = 4096;
				flying = false;
			}
			// The product is shifted after the multiply. From x 10 to 110 at progress 2048 gives
			// 10 + (100 * 2048 >> 12) = 60.
			ball.position.x = from.x + ((to.x - from.x) * progress >> 12);
			ball.position.y = from.y + ((to.y - from.y) * progress >> 12);
		}
		trail.moveTo(0, ball.position.x, ball.position.y);
		trail.draw(0);
		if (attached != null) {
			// It follows the ball across but keeps to the target's y.
			attached.moveTo(0, ball.position.x, to.y);
			attached.draw(0);
		}
		// the direction meter: the line it sets from the target on to the crease, as App.launch drifts the ball
		Graphics g = Game.graphics;
		// Nothing is drawn before start() sets a state, or while no Graphics is set.
		if (state != null && g != null) {
			g.setColor(0xFFFF00);
			g.drawLine(to.x, to.y, to.x + Config.angleFor(this.direction, app.bowler.getType()) * 2, limitY);
		}
	}
}
