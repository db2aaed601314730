package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * The match engine: plays one ball after the other for GameScreen.
 *
 * View 0 is the close-up of the delivery in screen pixels, seen from behind the
 * bowler: the batsman stands at the top by his stumps (116,77), the bowler
 * delivers from the bottom near his stumps (115,185). The ball flies from the
 * release point to the bounce point the aiming cursor chose, then on to the
 * batsman's crease (goalLine), drifting by the line and spin of the delivery.
 * At the crease the shot the batsman chose, and how well it was timed, decide
 * the outcome: a miss, an edge, a leave, bowled, or a hit into the field.
 *
 * View 1 is the field after the shot, in pixels of the field picture that
 * GameScreen draws: the boundary is ScreenPainter's boundary oval, the striker's stumps
 * are at center, the bowler's stumps 40 pixels to the right of them. The ball
 * flies and rolls, the nearest fielder chases it, catches it or throws it to
 * an end, and the batsmen run when they are called (advance) or, for the CPU,
 * when the run is safe. Boundaries, catches and run outs end the ball.
 *
 * Every outcome goes to the ball-by-ball tracker (InputTracker) as runs
 * (setRuns) and flag bits (addFlag: 2 bowled, 4 caught, 8 run out, 16 lbw,
 * 256 four, 512 six). The tracker's own update adds the extras (64 no-ball for
 * an overstep, 128 wide for a ball outside the wide lines) and the over,
 * innings and match results that GameScreen and TurnController read.
 */
public class App {

	// --- shared points -----------------------------------------------------
	public static Point camera = new Point();       // field view: field pixel at the screen's top-left
	public static Point cameraTarget = new Point();
	public static Point center = new Point();       // field view: the striker's stumps
	public static Point origin = new Point();       // close-up: the batsman's stance
	public static Point startPosition = new Point();// close-up: the bowler at the release
	public static Point viewOffset = new Point();   // match intro: offset of the field pan
	public static Point goalLine = new Point();     // close-up: the batsman's popping crease
	public static Point leftLimit = new Point();    // close-up: wide lines at the crease
	public static Point rightLimit = new Point();
	public static Rect area = new Rect();           // close-up: the pitch between the creases
	public static int zone;                         // getRect key of the ball
	public static Picture canvas = new Picture();
	public static int layoutIndex;
	public static int selectedTheme;

	static {
		center.set(323, 196);
		origin.set(104, 90);
		startPosition.set(112, 176);
		goalLine.set(116, 92);
		leftLimit.set(96, 92);
		rightLimit.set(136, 92);
		area.set(100, 92, 32, 84);
		camera.set(124, 28);
	}

	static final int STUMP_X = 116;
	/**
	 * The ideal swing begins this long before the ball reaches the crease.
	 */
	static final int SWING_MS = 250;
	static final int RUN_MS = 1300;
	static final int FIELDER_SPEED = 70;
	static final int THROW_SPEED = 220;

	// shots 1..11: field direction (degrees, 0 = straight, + = off side), power (pixels/s),
	// loft (pixels/s upwards), the length it suits (0 full, 1 good, 2 short) and the
	// line (-1 leg, 0 stumps, 1 off)
	static final int[][] SHOTS = {
		{ 0, 0, 0, 1, 0 },
		{ -30, 210, 70, 0, -1 },
		{ 0, 190, 0, 0, 0 },
		{ 30, 210, 70, 0, 1 },
		{ -90, 200, 20, 2, -1 },
		{ 0, 40, 0, 1, 0 },
		{ 90, 190, 0, 2, 1 },
		{ -140, 150, 0, 0, -1 },
		{ 0, 0, 0, 1, 1 },
		{ 150, 140, 0, 1, 1 },
		{ 0, 240, 90, 0, 0 },
		{ -60, 170, 0, 1, -1 },
	};
	/**
	 * LEAVE and BLOCK are shot numbers, which are rows of SHOTS.
	 */
	static final int LEAVE = 8;
	static final int BLOCK = 5;

	// --- parts ---------------------------------------------------------------
	public Game game;
	public String[] texts;
	public InputTracker tracker;
	public CursorController cursor;      // the aiming cursor
	public LevelLoader fieldLayouts;
	public int[][] layoutPoints;
	public GameObject stumps;            // the two sets of stumps
	public PlayerView pitch;             // the ground
	public BasicShot bowler;
	public ShotHandler striker;
	public SceneState scene;
	public InputState shot;
	public Powerplay stage1;
	public Powerplay stage2;
	public Powerplay stage3;
	public Figure ball;
	public Figure flight;                // state 1 while the delivery flies to the crease
	public Figure follow;                // state 0 while the close-up follows the hit ball
	public Figure prompt;
	public Figure hud;                   // the umpire's place and the meters' row
	public Figure[] batsmen;
	public Figure[] players;
	public Picture banner;
	public Picture loadingImage;
	public Picture promptImage;
	public Picture controlImage;
	public byte[] songs = { 0 };
	public Input body;
	public MeshData card;

	public boolean started;
	public boolean waiting;
	public boolean skipped;
	public boolean dirty;
	public boolean inPlay;
	public boolean inputBlocked;
	public int role;
	public int viewMode;
	public int pendingMenu;
	public int facing;
	public byte gameMode;
	public String statusText;

	boolean busy;
	boolean active;
	boolean finished;
	boolean paused;
	boolean hudVisible;
	boolean boardShown;
	boolean[] layerVisible = new boolean[2];
	boolean[] layerActive = new boolean[2];
	int hidden;
	int frameMs;
	int introMs;

	// --- the delivery (view 0); its Config is scene.anim -------------------------
	boolean launched;
	boolean delivering;
	int flightTime;
	int flightMs;
	int bounceMs;
	int relX, relY;
	int pitchX, pitchY;
	int creaseX;
	int lateral;
	int rise;
	int loop;
	int kmh;
	int ballX, ballY, ballZ;
	int mode;
	boolean contact;
	int hitX, hitY, hitVX, hitVY, hitTravel;
	int pendingRuns, pendingFlag;
	boolean outcomePending;
	int shotDir, shotSpeed, shotLoft;

	// --- the field (view 1), positions in 1/256 pixel ------------------------
	boolean fieldLive;
	int fx, fy, fz, fvx, fvy, fvz;
	boolean bounced;
	int[] fielderX = new int[11];
	int[] fielderY = new int[11];
	int chaser;
	int dropped;
	boolean held;
	int holdMs;
	boolean throwing;
	int throwEnd;
	int runsDone;
	boolean running;
	int runMs;
	boolean runCalled;
	int strikerEnd;
	int fieldMs;
	int nerve;

	public App(Game engine, String[] labels) {
		game = engine;
		texts = labels;
		hud = new Figure(this, 100, 40, 0);
		pitch = new PlayerView(this);
		bowler = new BasicShot();
		striker = new ShotHandler();
		tracker = new InputTracker(this);
		cursor = new CursorController(this);
		if (cursor.getBounds().width == 0) {
			// the cursor sizes its area by the bowler's sprite; until that is loaded, aim between the creases
			cursor.bounds.set(area.x, area.y + 8, area.width, 60);
			cursor.reset();
		}
		fieldLayouts = new LevelLoader(this);
		stumps = new GameObject(this);
		scene = new SceneState(this);
		shot = new InputState(this);
		stage1 = new Powerplay(1);
		stage2 = new Powerplay(2);
		stage3 = new Powerplay(3);
		ball = new Figure(this, 5, 5, 0xC00000);
		flight = new Figure(this, 0, 0, 0);
		follow = new Figure(this, 0, 0, 0);
		prompt = new Figure(this, 0, 0, 0);
		batsmen = new Figure[2];
		players = new Figure[2];
		for (int i = 0; i < 2; i++) {
			batsmen[i] = new Figure(this, 6, 10, 0xFFFFFF);
			batsmen[i].field = true;
			players[i] = new Figure(this, 6, 10, 0xFFFFFF);
		}
		banner = new Picture();
		loadingImage = new Picture();
		promptImage = new Picture();
		controlImage = new Picture();
		statusText = "";
		hud.place(70, 196);
		hudVisible = true;
		// a delivery that bounces three times is a no-ball (InputTracker counts them in bounces)
		tracker.maxBounces = 3;
		fieldLayouts.loadLayout(0);
		reset();
		resetTeam(1);
		resetTeam(2);
	}

	// 0 while the user's side bats, 1 while it bowls.
	public int getRole() {
		return role;
	}

	// InputTracker passes 1 when the side batting now is the user's (Game.selectedTeam).
	public void setBattingSide(byte side) {
		// 1 means the user bats, giving role 0; any other value makes the user bowl.
		role = side == 1 ? 0 : 1;
	}

	// --- a new ball --------------------------------------------------------------

	public void reset() {
		tracker.reset();
		cursor.reset();
		scene.reset();
		shot.reset();
		cursor.launched = false;
		launched = false;
		delivering = false;
		contact = false;
		outcomePending = false;
		fieldLive = false;
		finished = false;
		boardShown = false;
		// the umpire, hidden for the tutorial at the innings break, stands again from the next ball
		hudVisible = true;
		inPlay = false;
		inputBlocked = false;
		started = false;
		waiting = false;
		skipped = false;
		hidden = 0;
		active = true;
		mode = -1;
		pendingRuns = 0;
		pendingFlag = 0;
		flightTime = 0;
		flight.setState(0);
		follow.setState(1);
		prompt.start(0);
		ball.reset();
		// The bowler's hand, the same point launch() releases from.
		ballX = startPosition.x + 4;
		ballY = startPosition.y - 4;
		ballZ = 16;
		pitchX = STUMP_X;
		// 30 px before the crease, a good length by lengthOf.
		pitchY = goalLine.y + 30;
		if (viewMode < 0) {
			viewMode = 0;
		}
	}

	public void resetTeams() {
		bowler.reset();
		striker.reset();
		bowler.placeAt((byte) 0, (byte) 0, startPosition.x, startPosition.y);
		striker.placeAt((byte) 0, (byte) 0, origin.x, origin.y);
	}

	public void resetUnits() {
		ball.reset();
		flight.reset();
		follow.reset();
		follow.setState(1);
		prompt.reset();
		placeFielders();
	}

	// 1: the batting pair back in their ground, 2: the fielding side back in its places, the ball with the bowler
	// and the pitch in view, as the tutorial's demo delivery begins.
	public void resetTeam(int group) {
		if (group == 1) {
			strikerEnd = 0;
			running = false;
			runMs = 0;
			runsDone = 0;
			batsmen[0].place(endX(0), center.y + 7);
			batsmen[1].place(endX(1), center.y + 7);
			players[1].place(origin.x, origin.y);
		} else {
			players[0].place(startPosition.x, startPosition.y);
			placeFielders();
			launched = false;
			boardShown = false;
			hidden = 0;
		}
	}

	// The 11 fielders from the chosen layout.
	public void placeFielders() {
		if (layoutPoints == null) {
			fieldLayouts.loadLayout(0);
		}
		for (int i = 0; i < 11; i++) {
			fielderX[i] = layoutPoints[i][0] << 8;
			fielderY[i] = layoutPoints[i][1] << 8;
		}
	}

	public SceneState createState(Point point, byte kind) {
		SceneState s = new SceneState(this);
		s.aim.set(point);
		s.kind = kind;
		return s;
	}

	// --- release --------------------------------------------------------------------

	public void applyConfig(Config config) {
		scene.config.copyFrom(config);
	}

	// Releases the ball at the aimed point: angle (degrees of drift), power (km/h),
	// height (how high it is tossed up, Q12) and spin (degrees of turn off the pitch).
	public void launch() {
		Config delivery = scene.config;
		Point aim = cursor.getCursor();
		// The bounce point is kept relative to the scrolled pitch.
		pitchX = aim.x - pitch.origin.x;
		pitchY = aim.y - pitch.origin.y;
		// A power of 0 bowls at 100 km/h.
		kmh = delivery.power > 0 ? delivery.power : 100;
		relX = startPosition.x + 4;
		relY = startPosition.y - 4;
		// Flight time in ms from the release to the crease: 100 km/h gives 1810 ms, 140 km/h gives
		// 1292 ms.
		flightMs = 181000 / kmh;
		// The 80 px from the release (y 172) to the crease (y 92).
		int full = relY - goalLine.y;
		int toPitch = relY - pitchY;
		// Clamped to 1..full so the bounce falls inside the flight. For example, pitchY 122 gives
		// toPitch 50 and, with a 1810 ms flight, bounceMs 1131.
		if (toPitch < 1) {
			toPitch = 1;
		}
		if (toPitch > full) {
			toPitch = full;
		}
		bounceMs = flightMs * toPitch / full;
		// A type 0 bowler turns it half as much.
		int turn = bowler.getType() == 0 ? delivery.spin >> 1 : delivery.spin;
		// Turn is added in the direction of the drift (a straight ball turns to +x), then doubled
		// into pixels at the crease: angle -3 with turn 4 gives -14.
		lateral = (delivery.angle + (delivery.angle < 0 ? -turn : turn)) * 2;
		creaseX = pitchX + lateral;
		// the shorter the ball, the higher it comes off the pitch
		rise = 4 + (pitchY - goalLine.y) / 3;
		// A height of 4096 (1.0 in Q12) gives loop 8, so the ball rides 8 px above its straight
		// path midway to the bounce.
		loop = delivery.height * 8 >> 12;
		flightTime = 0;
		launched = true;
		delivering = true;
		inPlay = true;
		tracker.ballLive = true;
		flight.setState(1);
		// 14 or more is an overstep: from 150 km/h for a type 0 bowler, from 120 km/h for the
		// others.
		int frame = (kmh - (bowler.getType() == 0 ? 80 : 50)) / 5;
		if (frame > 13) {
			// overstepped: GameScreen moves the bowler back when the ball is live; the call is made now
			tracker.noBall = true;
			tracker.freeHitNext = true;
		}
		if (role == 1) {
			chooseCpuShot();
		}
	}

	// The CPU batsman reads the line and length at the release and picks a shot and its timing.
	void chooseCpuShot() {
		int line = lineOf(creaseX);
		int length = lengthOf(pitchY);
		int s;
		int r = Game.random(0, 99);
		// A ball more than 14 px off the stumps and off the stumps line is left alone 60% of the
		// time.
		if (line != 0 && Math.abs(creaseX - STUMP_X) > 14 && r < 60) {
			s = LEAVE;
		} else if (length == 2) {
			s = line == 1 ? 6 : 4;
		} else if (length == 0) {
			s = line == 1 ? 3 : (line == -1 ? (r < 50 ? 11 : 7) : (r < 15 ? 10 : 2));
		} else {
			s = line == -1 ? 11 : (line == 1 ? (r < 30 ? LEAVE : 9) : (r < 50 ? BLOCK : 2));
		}
		shot.shotType = (byte) s;
		// Two draws make a timing error near 130 ms the most likely; above 110 km/h each km/h adds
		// 2 ms.
		int late = Game.random(0, 130) + Game.random(0, 130);
		if (kmh > 110) {
			late += (kmh - 110) * 2;
		}
		if (line == 0 && length == 1) {
			// a good length on the stumps is the hardest ball to play
			late += 80;
		}
		// The ideal swing starts SWING_MS before the ball arrives; the error falls early or late
		// with equal odds.
		shot.swingTime = flightMs - SWING_MS + (Game.random(0, 1) == 0 ? -late : late);
		// Same reach rule as the user's shot in handleKey.
		inputBlocked = s != LEAVE && Math.abs(creaseX - STUMP_X) <= 25;
	}

	// The user's shot: digits 1..9 and 0 pick one of the shots, the arrows and fire the usual ones.
	public void handleKey(int ordinal) {
		int s = -1;
		// Keys 17..25 pick shots 1..9 and 16 picks 10; ordinals 1, 2, 5, 6 and 8 pick 2, 4, 6,
		// LEAVE and BLOCK.
		if (ordinal >= 17 && ordinal <= 25) {
			s = ordinal - 16;
		} else if (ordinal == 16) {
			s = 10;
		} else if (ordinal == 1) {
			s = 2;
		} else if (ordinal == 2) {
			s = 4;
		} else if (ordinal == 5) {
			s = 6;
		} else if (ordinal == 6) {
			s = LEAVE;
		} else if (ordinal == 8) {
			s = BLOCK;
		}
		// Keys count only while the user bats, and only until the ball has passed the crease.
		if (s == -1 || role != 0 || (launched && !delivering)) {
			return;
		}
		shot.shotType = (byte) s;
		// A shot chosen before the release carries no timing (-1), and atCrease then draws a large
		// error.
		shot.swingTime = delivering ? flightTime : -1;
		// a batsman who goes for a ball within his reach takes away the wide
		inputBlocked = delivering && s != LEAVE && Math.abs(creaseX - STUMP_X) <= 25;
	}

	/**
	 * The off side is to the left in the close-up: more than 4 px left of the stumps is 1, more
	 * than 4 px right is -1.
	 */
	int lineOf(int x) {
		int dx = x - STUMP_X;
		if (dx < -4) {
			return 1;
		}
		return dx > 4 ? -1 : 0;
	}

	/**
	 * The bounce's distance before the crease: under 18 px is full (0), under 36 good (1),
	 * otherwise short (2).
	 */
	int lengthOf(int y) {
		int d = y - goalLine.y;
		if (d < 18) {
			return 0;
		}
		return d < 36 ? 1 : 2;
	}

	// --- one frame --------------------------------------------------------------------

	// dtQ12 is the frame time in Q12 seconds, dt in milliseconds.
	public void update(byte which, int dtQ12, long dt) {
		// A frame counts at most 100 ms so that a stall does not make the ball jump. Paused or
		// inactive frames count 0 and stop the play below.
		frameMs = paused || !active ? 0 : (int) (dt > 100 ? 100 : dt);
		tracker.update(frameMs);
		pitch.update(frameMs);
		stumps.update(0, frameMs);
		bowler.advance(frameMs, frameMs);
		striker.onTouch(frameMs, frameMs, pitch.scroll);
		flight.update();
		follow.update();
		prompt.update();
		// The sprites above have already had their update, with 0 ms, before this return.
		if (finished || frameMs == 0) {
			return;
		}
		if (which == 0) {
			// the cursor's own animation limits the aiming time when it has one
			if (!launched && cursor.graph.isLoaded()) {
				cursor.handleInput(0, frameMs);
			}
			if (delivering) {
				fly();
			} else if (contact) {
				if (layerActive[1]) {
					moveBattedBall();
				}
			} else if (launched && pendingFlag != 2 && pendingFlag != 16 && ballY > 48) {
				// past the batsman into the keeper's gloves
				ballY -= kmh * frameMs / 1000;
			}
			if (outcomePending && prompt.isFinished()) {
				outcomePending = false;
				finishBall(pendingRuns, pendingFlag);
			}
		} else if (fieldLive) {
			playField();
		}
	}

	// The first frame of a new match: the length of the innings, everyone in place.
	public void startMatch() {
		tracker.setMaxOvers(Game.overs);
		resetTeam(1);
		resetTeam(2);
		resetTeams();
		camera.set(124, 28);
	}

	void fly() {
		flightTime += frameMs;
		int t = flightTime;
		// The ball goes down the pitch at a steady pace, so y reaches goalLine.y exactly at
		// flightMs.
		int y = relY - (relY - goalLine.y) * t / flightMs;
		int x;
		int z;
		if (t < bounceMs) {
			x = relX + (pitchX - relX) * t / bounceMs;
			// u is the Q12 share of the way to the bounce. z falls from 16 to 0, plus a hump whose
			// top, at u = 2048, is loop pixels.
			int u = t * 4096 / bounceMs;
			z = 16 - (16 * u >> 12) + (loop * 4 * (u * (4096 - u) >> 12) >> 12);
		} else {
			int after = flightMs - bounceMs;
			// A bounce at the crease itself (after = 0) jumps straight to the end of the drift.
			int u = after > 0 ? (t - bounceMs) * 4096 / after : 4096;
			x = pitchX + (lateral * u >> 12);
			z = rise * u >> 12;
			// The pitch's bounce is counted once; later frames leave the count alone.
			if (tracker.bounces == 0) {
				tracker.bounces = 1;
			}
		}
		// The Figure gets this frame's step, not the absolute place.
		ball.position.set(x - ballX, y - ballY);
		ballX = x;
		ballY = y;
		ballZ = z;
		if (t >= flightMs) {
			delivering = false;
			inPlay = false;
			atCrease();
		}
	}

	// The ball reaches the batsman: decide what happens.
	void atCrease() {
		flight.setState(0);
		if (tracker.hasAdvanced()) {
			// the tracker called a wide
			deadBall(0, 0);
			return;
		}
		// A ball is on the stumps within 4 px of the middle stump when it rises no more than 12
		// px, that is when it pitched at most 26 px before the crease.
		boolean onStumps = Math.abs(creaseX - STUMP_X) <= 4 && rise <= 12;
		if (stumps.strikerStumps.isLoaded()) {
			// The stumps sprite can also call it, from the ball's rectangle.
			onStumps |= stumps.checkHit(getRect(zone));
		}
		int s = shot.shotType;
		if (s <= 0 || s == LEAVE) {
			if (onStumps) {
				// A ball left or missed on the stumps is lbw 35% of the time, otherwise bowled.
				deadBall(0, Game.random(0, 99) < 35 ? InputTracker.LBW : InputTracker.BOWLED);
			} else {
				deadBall(0, 0);
			}
			return;
		}
		int error;
		if (shot.swingTime < 0) {
			error = 200 + Game.random(0, 200);
		} else {
			// The error in ms from the ideal swing. With a 1810 ms flight the ideal is 1560, so a
			// swing at 1600 is 40 off.
			error = Math.abs(shot.swingTime - (flightMs - SWING_MS));
		}
		// For quality, 40 ms off costs 10 points, a wrong length or line costs the penalty, and
		// chance adds ±10. Under 25 is a miss, under 45 an edge, otherwise the chosen shot.
		int q = 100 - error / 4 - penalty(s) + Game.random(-10, 10);
		if (q < 25) {
			deadBall(0, onStumps ? InputTracker.BOWLED : 0);
		} else if (q < 45) {
			// An edge outside off is caught half the time, but never off a block.
			if (lineOf(creaseX) == 1 && s != BLOCK && Game.random(0, 1) == 0) {
				deadBall(0, InputTracker.CAUGHT);
			} else {
				// Other edges go 160 degrees round, to the leg side for a ball on the leg line, at
				// 60 + q px/s without loft.
				hitBall(lineOf(creaseX) == -1 ? -160 : 160, 60 + q, 0);
			}
		} else {
			int[] d = SHOTS[s];
			// The worse the timing, the wider the direction strays: q 70 allows up to ±10 degrees.
			int wrong = (100 - q) / 3;
			// Power grows with quality and pace: a 190 shot at q 80 and 100 km/h goes 190 px/s.
			// Loft scales with q alone.
			hitBall(d[0] + Game.random(-wrong, wrong), d[1] * (q + 20) / 100 * (60 + kmh) / 160, d[2] * q / 100);
		}
	}

	int penalty(int s) {
		int[] d = SHOTS[s];
		// 25 points for each length step the shot does not suit.
		int p = Math.abs(d[3] - lengthOf(pitchY)) * 25;
		int line = lineOf(creaseX);
		// A shot for the opposite line costs 25 and any other line mismatch costs 10. The block
		// suits every line.
		if (d[4] != line && s != BLOCK) {
			p += d[4] == -line ? 25 : 10;
		}
		return p;
	}

	// A ball that does not reach the field: the outcome is recorded once the prompt has been shown.
	void deadBall(int runs, int flag) {
		// Mode 7 lasts until the 1200 ms prompt ends; update() then records the outcome.
		mode = 7;
		skipped = true;
		waiting = true;
		contact = false;
		pendingRuns = runs;
		pendingFlag = flag;
		outcomePending = true;
		prompt.start(1200);
	}

	void hitBall(int dir, int speed, int loft) {
		mode = 1;
		contact = true;
		shotDir = dir;
		shotSpeed = speed;
		shotLoft = loft;
		follow.setState(0);
		hitX = ballX << 8;
		hitY = ballY << 8;
		hitTravel = 0;
		// in the close-up, the off side is to the left and straight is towards the bowler
		hitVX = -(speed * FixedMath.sin(dir) >> 12) << 8;
		hitVY = (speed * FixedMath.cos(dir) >> 12) << 7;
		striker.applyMove((byte) 0, getPosition(), getPosition(), (byte) 2, shot.shotType, (byte) 0);
	}

	Point getPosition() {
		Point p = new Point();
		p.set(origin.x + pitch.offset.x, origin.y + pitch.offset.y);
		return p;
	}

	void moveBattedBall() {
		int ox = hitX >> 8;
		int oy = hitY >> 8;
		hitX += hitVX * frameMs / 1000;
		hitY += hitVY * frameMs / 1000;
		ball.position.set((hitX >> 8) - ox, (hitY >> 8) - oy);
		// Pixels moved, counted as |dx| + |dy|; isTouched compares this with the hand-over area.
		hitTravel += Math.abs((hitX >> 8) - ox) + Math.abs((hitY >> 8) - oy);
		ballX = hitX >> 8;
		ballY = hitY >> 8;
		if (ballX < -8 || ballX > Game.screenWidth + 8 || ballY < -8 || ballY > Game.screenHeight + 8) {
			// Once the ball is more than 8 px off the screen, the close-up stops following it.
			follow.setState(1);
		}
	}

	// --- what the match screen asks ------------------------------------------------------

	// The shot has been played and the ball is on its way into the field.
	public boolean isReady() {
		return contact;
	}

	// 7: the ball is dead at the crease, press to continue; 1: it was hit into the field; -1: not yet.
	public int getMode() {
		return mode;
	}

	/**
	 * The hit ball has moved and the field view has not taken over yet.
	 */
	public boolean canStart() {
		return contact && !fieldLive && hitTravel > 0;
	}

	// The batted ball has reached the area where the field view takes over, or gone as far.
	public boolean isTouched(Rect r) {
		// The field view takes over when the ball meets the area or has moved as far as the area's
		// longer side.
		return intersects(ballX - 2, ballY - 2, 4, 4, r.x, r.y, r.width, r.height)
				|| hitTravel >= Math.max(r.width, r.height);
	}

	public boolean isLocked() {
		// Locked until a shot is played, while the batsmen run, and once the ball is counted.
		return !contact || running || tracker.hasAdvanced();
	}

	public String getMessage() {
		return role == 0 ? "PRESS 5 TO RUN" : "";
	}

	public void hide(int element) {
		hidden |= 1 << element;
	}

	public Rect getRect(int which) {
		Rect r = new Rect();
		// The ball looks bigger nearer the bottom: size 2 at the top, 4 from y 160. This is the
		// same as the drawn radius.
		int size = 2 + ballY / 80;
		r.set(ballX - size, ballY - ballZ - size, size << 1, size << 1);
		return r;
	}

	public static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	// --- the field ---------------------------------------------------------------------

	int endX(int end) {
		// The batsmen's ends are 28 px apart, while the throws go to the stumps themselves at
		// center.x and center.x + 40.
		return end == 0 ? center.x + 6 : center.x + 34;
	}

	// The ball leaves the bat: the field view takes over.
	public void begin() {
		fieldLive = true;
		fieldMs = 0;
		// The shot starts 8 px right of and 7 px below the striker's stumps, in 1/256 px.
		fx = (center.x + 8) << 8;
		fy = (center.y + 7) << 8;
		fz = 4 << 8;
		fvx = (shotSpeed * FixedMath.cos(shotDir) >> 12) << 8;
		// The vertical speed is cut to 2/5 for the foreshortened field; flat() undoes this for
		// distances.
		fvy = (shotSpeed * FixedMath.sin(shotDir) >> 12) * 2 / 5 << 8;
		fvz = shotLoft << 8;
		// A shot without loft starts on the ground and counts as bounced, so it can only be a
		// four.
		bounced = shotLoft == 0;
		if (bounced) {
			fz = 0;
		}
		held = false;
		throwing = false;
		dropped = -1;
		chaser = -1;
		// Clears the running state and the runs from the previous ball.
		resetTeam(1);
		runCalled = false;
		// The extra margin, 0..300 ms, the CPU batsmen want before a run on this ball.
		nerve = Game.random(0, 300);
		follow.setState(1);
		followBall();
	}

	// Fire in the field view: the user's batsmen run (one more run when already running).
	public void advance() {
		if (!fieldLive || tracker.hasAdvanced()) {
			return;
		}
		// The first press starts a run; a press during a run asks for another when it ends.
		if (!running) {
			running = true;
			runMs = 0;
		} else {
			runCalled = true;
		}
	}

	// Any key skips the wait after a dead ball.
	public void skipWait(int ordinal) {
		if (outcomePending) {
			// Marks the prompt as finished, so the next update records the ball.
			prompt.elapsed = prompt.duration;
		}
	}

	int flat(int dx, int dy) {
		// The field picture is squashed vertically to 2/5 (see fvy in begin), so dy is stretched
		// back before measuring: dx 30, dy 16 becomes dy 40 and a distance of 50.
		dy = dy * 5 / 2;
		return (int) Math.sqrt((double) dx * dx + (double) dy * dy);
	}

	void playField() {
		fieldMs += frameMs;
		if (running) {
			runMs += frameMs;
			// A run takes RUN_MS. The batsmen then swap ends, and a queued call starts the next
			// run at once.
			if (runMs >= RUN_MS) {
				runsDone++;
				strikerEnd = 1 - strikerEnd;
				running = false;
				if (runCalled) {
					runCalled = false;
					running = true;
					runMs = 0;
				}
			}
		}
		if (role == 1) {
			cpuRun();
		}
		placeBatsmen();
		if (throwing) {
			throwBall();
		} else if (held) {
			holdMs += frameMs;
			// Gathering takes 400 ms before the throw.
			if (holdMs >= 400) {
				startThrow();
			}
		} else {
			rollBall();
			chase();
		}
		// A ball lasts at most 20 s in the field, and the runs made so far count.
		if (fieldMs > 20000) {
			endField(runsDone, 0);
		}
		followBall();
	}

	void rollBall() {
		fx += fvx * frameMs / 1000;
		fy += fvy * frameMs / 1000;
		if (fz > 0 || fvz > 0) {
			fz += fvz * frameMs / 1000;
			// Gravity is 120 px/s². A ball landing faster than 30 px/s bounces back with 35% of
			// its speed; a slower one stops.
			fvz -= (120 << 8) * frameMs / 1000;
			if (fz <= 0) {
				fz = 0;
				if (fvz < -(30 << 8)) {
					fvz = -fvz * 35 / 100;
				} else {
					fvz = 0;
				}
				bounced = true;
				// Each landing also takes a fifth off the ground speed.
				fvx = fvx * 4 / 5;
				fvy = fvy * 4 / 5;
			}
		} else {
			int speed = flat(fvx >> 8, fvy >> 8);
			if (speed > 0) {
				// Rolling loses 35 px/s each second, and at least 1 px/s per frame; k is the Q8
				// share of the speed kept.
				int slow = 35 * frameMs / 1000 + 1;
				int k = speed > slow ? (speed - slow) * 256 / speed : 0;
				fvx = fvx * k >> 8;
				fvy = fvy * k >> 8;
			}
		}
		int cx = (ScreenPainter.boundaryLeft + ScreenPainter.boundaryWidth) >> 1;
		int cy = ((ScreenPainter.boundaryTop + ScreenPainter.boundaryHeight) >> 1) + 42;
		long dx = (fx >> 8) - cx;
		long dy = (fy >> 8) - cy;
		long rx = ScreenPainter.boundaryWidth >> 1;
		long ry = ScreenPainter.boundaryHeight >> 1;
		// The ball is outside the ellipse when x²/rx² + y²/ry² ≥ 1. This is multiplied out in long
		// so the products do not overflow an int.
		if (dx * dx * ry * ry + dy * dy * rx * rx >= rx * rx * ry * ry) {
			// A four if the ball touched the ground, a six if it crossed the boundary in the air.
			endField(bounced ? 4 : 6, bounced ? 256 : 512);
		}
	}

	// The fielder who gets to the ball first runs to it, catches it in the air or picks it up.
	void chase() {
		int bx = fx >> 8;
		int by = fy >> 8;
		// Fielders are judged by where the ball will be in half a second; the chosen one then runs
		// at the ball itself.
		int px = bx + (fvx >> 8) / 2;
		int py = by + (fvy >> 8) / 2;
		int best = -1;
		int bestD = 0;
		for (int i = 0; i < 11; i++) {
			int d = flat(px - (fielderX[i] >> 8), py - (fielderY[i] >> 8));
			// A fielder who dropped the ball takes no further part in this chase.
			if (i != dropped && (best == -1 || d < bestD)) {
				best = i;
				bestD = d;
			}
		}
		chaser = best;
		if (chaser == -1) {
			return;
		}
		int dx = bx - (fielderX[chaser] >> 8);
		int dy = by - (fielderY[chaser] >> 8);
		int d = flat(dx, dy);
		// At least 1 px each frame, so short frames still move the fielder.
		int step = FIELDER_SPEED * frameMs / 1000 + 1;
		if (d > step) {
			fielderX[chaser] += (dx << 8) * step / d;
			fielderY[chaser] += (dy << 8) * step / d;
		}
		// Within 8 px the fielder can play the ball.
		if (d <= 8) {
			int z = fz >> 8;
			if (!bounced && z > 0) {
				// a catch above head height is out of reach: wait for it to come down
				if (z < 30) {
					if (Game.random(0, 99) < 80) {
						endField(0, InputTracker.CAUGHT);
					} else {
						dropped = chaser;
						fvx /= 3;
						fvy /= 3;
					}
				}
			} else if (z < 8) {
				held = true;
				holdMs = 0;
				fvx = 0;
				fvy = 0;
				fvz = 0;
				fx = fielderX[chaser];
				fy = fielderY[chaser];
			}
		}
	}

	// The throw goes to the nearer end.
	void startThrow() {
		held = false;
		throwing = true;
		int d0 = flat((fx >> 8) - endX(0), (fy >> 8) - center.y);
		int d1 = flat((fx >> 8) - endX(1), (fy >> 8) - center.y);
		// On equal distances the throw goes to the striker's end.
		throwEnd = d0 <= d1 ? 0 : 1;
	}

	void throwBall() {
		// The striker's stumps are at center.x, the bowler's 40 px to the right.
		int tx = (throwEnd == 0 ? center.x : center.x + 40) << 8;
		int ty = (center.y + 7) << 8;
		int dx = tx - fx;
		int dy = ty - fy;
		int d = flat(dx >> 8, dy >> 8);
		int step = THROW_SPEED * frameMs / 1000 + 1;
		if (d > step) {
			fx += dx * step / d;
			fy += dy * step / d;
			return;
		}
		fx = tx;
		fy = ty;
		// a batsman in the middle of a run is out of his ground
		endField(runsDone, running ? InputTracker.RUN_OUT : 0);
	}

	// The CPU batsmen run when the ball cannot come back in time.
	void cpuRun() {
		if (running || tracker.hasAdvanced()) {
			return;
		}
		// No run while a lofted ball is within 60 px of its chaser, because it may yet be caught.
		if ((fz >> 8) > 0 && chaser != -1 && flat((fx - fielderX[chaser]) >> 8, (fy - fielderY[chaser]) >> 8) < 60) {
			return;
		}
		int back = 600;
		if (!held && !throwing && chaser != -1) {
			// where the chaser meets the ball's path to where it stops rolling, then the throw
			int vx = fvx >> 8;
			int vy = fvy >> 8;
			int v = flat(vx, vy);
			// This is where the ball stops rolling: v² / (2 * 35) pixels at the friction rollBall
			// uses, hence v / 70. At 70 px/s it rolls another 70 px.
			int sx = (fx >> 8) + vx * v / 70;
			int sy = (fy >> 8) + vy * v / 70;
			int px = fielderX[chaser] >> 8;
			int py = fielderY[chaser] >> 8;
			int qx = sx;
			int qy = sy;
			long len = (long) (sx - (fx >> 8)) * (sx - (fx >> 8)) + (long) (sy - (fy >> 8)) * (sy - (fy >> 8));
			if (len > 0) {
				// The chaser is projected onto that path as a Q8 fraction clamped to 0..256, which
				// gives the meeting point.
				long k = ((long) (px - (fx >> 8)) * (sx - (fx >> 8)) + (long) (py - (fy >> 8)) * (sy - (fy >> 8))) * 256 / len;
				k = k < 0 ? 0 : (k > 256 ? 256 : k);
				qx = (fx >> 8) + (int) ((sx - (fx >> 8)) * k / 256);
				qy = (fy >> 8) + (int) ((sy - (fy >> 8)) * k / 256);
			}
			// Time in ms for the ball to come back: the run to the meeting point, 400 ms to gather
			// (the hold in playField), then the throw to the striker's stumps.
			back = flat(qx - px, qy - py) * 1000 / FIELDER_SPEED + 400 + flat(qx - center.x, qy - center.y) * 1000 / THROW_SPEED;
		}
		// The batsmen run when that time beats RUN_MS plus 10% (1430 ms) plus this ball's nerve.
		if (back > RUN_MS * 11 / 10 + nerve) {
			running = true;
			runMs = 0;
		}
	}

	void placeBatsmen() {
		// The Q8 share of the run done, moving each batsman from his end towards the other.
		int p = running ? runMs * 256 / RUN_MS : 0;
		int a = endX(strikerEnd);
		int b = endX(1 - strikerEnd);
		batsmen[0].place(a + (b - a) * p / 256, center.y + 7);
		batsmen[1].place(b + (a - b) * p / 256, center.y + 7);
	}

	void followBall() {
		// Keeps the ball at the screen centre, but the view never goes left of or above the
		// field's origin.
		camera.x = (fx >> 8) - (Game.screenWidth >> 1);
		camera.y = (fy >> 8) - (Game.screenHeight >> 1);
		if (camera.x < 0) {
			camera.x = 0;
		}
		if (camera.y < 0) {
			camera.y = 0;
		}
	}

	void endField(int runs, int flag) {
		// Only the first outcome of a ball counts.
		if (!fieldLive) {
			return;
		}
		fieldLive = false;
		running = false;
		finishBall(runs, flag);
	}

	// The ball is over: hand the runs and what happened to the tracker.
	void finishBall(int runs, int flag) {
		// The tracker has already counted this ball, as with a wide, so nothing more is added.
		if (tracker.hasAdvanced()) {
			return;
		}
		if (flag != 0) {
			tracker.addFlag(flag);
			// Flags up to 16 are dismissals; the out signal shows when the tracker took the flag.
			if (flag <= 16 && tracker.hasFlag(flag)) {
				tracker.showSignal(InputTracker.SIGNAL_OUT);
			}
		}
		tracker.setRuns(runs);
		// count the ball now rather than on the next frame
		tracker.update(0);
	}

	// --- drawing ------------------------------------------------------------------------

	public void draw(int which) {
		Graphics g = Game.graphics;
		if (g == null) {
			return;
		}
		g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
		// the pause menu's Switch View shows the field before the ball
		if (which == 0 && viewMode == 1) {
			g.setColor(0x5A9A1E);
			g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
		}
		if (which == 1 || viewMode == 1) {
			drawField(g, -camera.x, -camera.y);
			return;
		}
		pitch.render();
		g.setColor(0xD9C58F);
		g.fillTriangle(100, 40, 132, 40, 144, 230);
		g.fillTriangle(100, 40, 144, 230, 88, 230);
		g.setColor(0xFFFFFF);
		g.drawLine(98, goalLine.y, 134, goalLine.y);
		g.drawLine(92, 172, 140, 172);
		g.drawLine(leftLimit.x, goalLine.y - 3, leftLimit.x, goalLine.y + 3);
		g.drawLine(rightLimit.x, goalLine.y - 3, rightLimit.x, goalLine.y + 3);
		drawStumps(g, STUMP_X, 84, 3, 16);
		drawStumps(g, 115, 190, 5, 22);
		stumps.draw(0);
		if (layerVisible[0] && launched) {
			g.setColor(0xFFFFFF);
			g.drawArc(pitchX - 3, pitchY - 2, 6, 4, 0, 360);
		}
		drawBatsman(g);
		if ((hidden & 16) == 0) {
			drawBowler(g);
		}
		if ((hidden & 32) == 0 && hudVisible) {
			drawUmpire(g);
		}
		if (!launched && !boardShown) {
			cursor.updateView();
			Point c = cursor.getCursor();
			g.setColor(cursor.isActive() ? 0xFF0000 : 0xFFFF00);
			g.drawLine(c.x - 4, c.y, c.x + 4, c.y);
			g.drawLine(c.x, c.y - 3, c.x, c.y + 3);
		}
		if (launched && !boardShown && (!contact || layerVisible[1])) {
			// Same size as getRect. The shadow stays on the ground while the ball rises by ballZ.
			int r = 2 + ballY / 80;
			g.setColor(0x3D6A12);
			g.fillArc(ballX - r, ballY - 1, r << 1, 3, 0, 360);
			g.setColor(0xC00000);
			g.fillArc(ballX - r, ballY - ballZ - r, r << 1, r << 1, 0, 360);
		}
	}

	void drawStumps(Graphics g, int x, int base, int gap, int h) {
		g.setColor(0xF2E6C8);
		for (int i = -1; i <= 1; i++) {
			g.fillRect(x + i * gap, base - h, 1, h);
		}
	}

	void drawBatsman(Graphics g) {
		striker.draw();
		int x = origin.x + pitch.offset.x;
		int y = origin.y + pitch.offset.y;
		g.setColor(0xFFFFFF);
		g.fillRect(x - 3, y - 22, 7, 22);
		g.setColor(0x1E3A8C);
		g.fillArc(x - 3, y - 28, 7, 7, 0, 360);
		g.setColor(0x8B5A2B);
		if (contact) {
			int[] d = SHOTS[shot.shotType > 0 ? shot.shotType : BLOCK];
			g.drawLine(x + 2, y - 12, x + 2 - (10 * FixedMath.sin(d[0]) >> 12), y - 12 + (10 * FixedMath.cos(d[0]) >> 12));
		} else {
			g.drawLine(x + 3, y - 12, x + 6, y);
		}
	}

	void drawBowler(Graphics g) {
		bowler.graph.draw(bowler.getAnimation());
		int x = startPosition.x;
		// at the top of the run-up until the ball is released
		int y = launched ? startPosition.y : startPosition.y + 40;
		g.setColor(0xFFFFFF);
		g.fillRect(x - 4, y - 30, 9, 30);
		g.setColor(0x7A4A2A);
		g.fillArc(x - 3, y - 38, 8, 8, 0, 360);
		g.setColor(0xFFFFFF);
		if (launched) {
			g.drawLine(x + 4, y - 26, x + 8, y - 40);
		}
	}

	void drawUmpire(Graphics g) {
		tracker.umpire.draw(tracker.signal);
		// beside the bowler's stumps, on the side the umpire's sprite stands (InputTracker.placeUmpire)
		int x = hud.position.x + (facing == 1 ? 12 : hud.bounds.width - 12) + pitch.origin.x;
		int y = hud.position.y - 2 + pitch.origin.y;
		g.setColor(0x202020);
		g.fillRect(x - 4, y - 24, 9, 24);
		g.setColor(0xFFFFFF);
		g.fillRect(x - 4, y - 30, 9, 5);
		switch (tracker.signal) {
		case InputTracker.SIGNAL_OUT:
			g.drawLine(x + 4, y - 20, x + 5, y - 34);
			break;
		case InputTracker.SIGNAL_WIDE:
			g.drawLine(x - 12, y - 20, x + 12, y - 20);
			break;
		case InputTracker.AXIS:
		case InputTracker.CHAIN:
			g.drawLine(x + 4, y - 20, x + 14, y - 20);
			break;
		default:
			break;
		}
	}

	void drawField(Graphics g, int ox, int oy) {
		g.setColor(0x1E50C8);
		for (int i = 0; i < 11; i++) {
			int x = (fielderX[i] >> 8) + ox;
			int y = (fielderY[i] >> 8) + oy;
			g.fillArc(x - 3, y - 8, 6, 8, 0, 360);
			g.fillArc(x - 2, y - 11, 4, 4, 0, 360);
		}
		g.setColor(0xFFFFFF);
		for (int i = 0; i < 2; i++) {
			int x = batsmen[i].position.x + ox;
			int y = batsmen[i].position.y + oy;
			g.fillRect(x - 2, y - 10, 5, 10);
		}
		if (launched && contact) {
			int x = (fx >> 8) + ox;
			int y = (fy >> 8) + oy;
			g.setColor(0x3D6A12);
			g.fillArc(x - 2, y - 1, 4, 2, 0, 360);
			g.setColor(0xC00000);
			g.fillArc(x - 2, y - (fz >> 8) - 2, 4, 4, 0, 360);
		}
	}

	// --- match intro -------------------------------------------------------------------

	// The fielding side in its places during the stadium pan.
	public void drawBoard(int index, long dt) {
		Graphics g = Game.graphics;
		if (g != null) {
			drawField(g, -viewOffset.x, -viewOffset.y);
		}
	}

	public void tick(int which, long dt) {
		tracker.umpire.update(dt, tracker.signal);
	}

	// The length of the match under the pan, above the soft-key bar; the intro's time passes here, by the step drawScene
	// is given.
	public void drawHud(int index, long dt) {
		introMs += (int) dt;
		Graphics g = Game.graphics;
		if (hudVisible && g != null) {
			g.setColor(0xFFFFFF);
			// The text sits above the letterbox bar or the status bar, whichever is taller.
			g.drawString(Game.overs + " OVERS", Game.screenWidth >> 1,
					Game.screenHeight - Math.max(letterbox(), Game.statusBarHeight()) - 2, Graphics.BOTTOM | Graphics.HCENTER);
		}
	}

	// The letterbox bars of the intro open up over its first second.
	public void drawLetterboxTop() {
		Game.painter.drawBox(0, 0, Game.screenWidth, letterbox(), 0, true);
	}

	public void drawLetterboxBottom() {
		int h = letterbox();
		Game.painter.drawBox(0, Game.screenHeight - h, Game.screenWidth, h, 0, true);
	}

	int letterbox() {
		// The 40 px bars shrink 1 px every 25 ms and are gone after 1000 ms.
		int h = 40 - introMs / 25;
		return h < 0 ? 0 : h;
	}

	public void drawBanner(int x, int y) {
		if (banner.image != null) {
			Game.painter.drawRegion(banner, x, y - (banner.getHeight() >> 1), 0, 0, banner.getWidth(), banner.getHeight(), 0, 0);
		}
	}

	public void setBoard(boolean on) {
		boardShown = on;
	}

	public void play(byte song, int loops) {
		if (MidiPlayer.enabled) {
			Game.midi.play(song);
		}
	}

	// --- flags and lifetime ---------------------------------------------------------------

	public void setLayerVisible(int layer, boolean on) {
		layerVisible[layer] = on;
	}

	public void setLayerActive(int layer, boolean on) {
		layerActive[layer] = on;
	}

	public void setBusy(boolean on) {
		busy = on;
	}

	public boolean isBusy() {
		return busy;
	}

	// Off while the match intro shows: no ball in play, no time passes; the next ball turns it on.
	public void setActive(boolean on) {
		active = on;
		// A ball in flight or in the field is dropped, not resumed.
		if (!on) {
			delivering = false;
			fieldLive = false;
		}
	}

	// While paused no time passes for the ball, the players or their sprites.
	public void setPaused(boolean on) {
		paused = on;
	}

	public void setFinished(boolean on) {
		finished = on;
	}

	public void setHudVisible(boolean on) {
		hudVisible = on;
	}

	// The target stays in view: the tutorial at the innings break, which turns the menu layer off, teaches aiming it.
	public void setMenuVisible(boolean on) {
	}

	public void attach(Input input, MeshData board) {
		body = input;
		card = board;
	}

	// After a saved match is restored: who bats now, and the field for it (a new one when asked).
	public void restoreSides(boolean newField) {
		// When the tracker's batting side is the user's team, role becomes 0 and the user bats.
		setBattingSide((byte) (tracker.battingSide == Game.selectedTeam ? 1 : 0));
		if (newField) {
			fieldLayouts.selectLayout(4);
		}
		placeFielders();
		resetTeam(1);
	}

	public void cleanup(boolean keep) {
		if (keep) {
			// Suspending keeps the animation data and frees only the images; refresh(true) loads
			// them again.
			tracker.umpire.suspend();
			bowler.graph.suspend();
			striker.graph.suspend();
			stumps.strikerStumps.suspend();
			return;
		}
		tracker.umpire.release();
		bowler.graph.release();
		striker.graph.release();
		stumps.strikerStumps.release();
		canvas.destroy();
	}

	public void refresh(boolean keep) {
		if (keep) {
			striker.graph.reload(0x5005);
			tracker.umpire.reload(0x5007);
			bowler.graph.reload(0x5004);
			stumps.strikerStumps.reload(0x5006);
		}
	}
}
