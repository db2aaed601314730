package unnamed;

import javax.microedition.lcdui.game.Sprite;

/*
 * A sprite with numbered animations.
 *
 * Animation data: resource bytes (Assets.getResourceData(id)), all values
 * little-endian signed 16-bit (read with ResourceStream.readShort):
 *
 *   count                      number of animations
 *   then, for each animation a = 0 .. count-1:
 *     frames                   number of frames (0 allowed)
 *     delay                    time each frame is shown, in ms
 *     then, for each frame f = 0 .. frames-1, 7 values:
 *       image                  index into the images set with setImageIds() / load(data,image,..)
 *                              (0 when the sprite has one image)
 *       sx, sy, w, h           source rectangle of the frame inside that image
 *       ax, ay                 offset of the frame's top-left corner from the
 *                              animation position (the anchor)
 *
 * Size: 2 + sum over animations of (4 + 14 * frames) bytes.
 * A frame is drawn with its top-left corner at (position.x + ax, position.y + ay);
 * mode 2 draws it mirrored left-right in the same rectangle.
 * The images are PNG resources loaded with Picture.loadImage(id, null).
 *
 * Each animation a keeps its own state: placed, current frame, timer,
 * position, mode (2 = mirrored) and finished flag. Visible, playing and
 * looping are shared. Placing an animation (setAnimation)
 * makes the sprite visible and playing; update() advances an animation only
 * while it is placed, visible and playing. A non-looping animation stops on
 * its last frame after that frame's delay and is then finished.
 * getFrameRect(a, f) gives (ax, ay, w, h) of frame f.
 * When the data does not load the sprite stays not loaded and every call
 * does nothing (isFinished() then answers true, so callers waiting for the
 * end move on).
 */
public class Animator {

	public Picture[] images;
	int[] imageIds;

	// animation data
	int count;
	int[] frameCount;
	int[] frameDelay;
	short[][] frameData;

	// per animation state
	int[] anim;
	int[] frame;
	int[] delay;
	long[] timer;
	int[] posX;
	int[] posY;
	int[] mode;
	boolean[] placed;
	boolean[] finished;

	boolean visible;
	boolean playing;
	boolean looping;
	boolean changed;

	public Animator(Object owner) {
		images = new Picture[0];
		imageIds = null;
		count = 0;
		visible = true;
		playing = true;
		looping = false;
		changed = false;
	}

	boolean valid(int i) {
		return i >= 0 && i < count;
	}

	public boolean isLoaded() {
		return count > 0;
	}

	// Remembers the image resource ids of the sprite; once the data is loaded (after suspend()) the images load at once.
	public void setImageIds(IntHolder ids) {
		// Same ids in the same order keep the existing Pictures, so a reload after suspend()
		// reuses them and refills only the ones whose image was freed.
		boolean same = imageIds != null && imageIds.length == ids.values.length;
		for (int k = 0; same && k < imageIds.length; k++) {
			same = imageIds[k] == ids.values[k];
		}
		imageIds = ids.values;
		if (!same) {
			destroyImages();
			images = new Picture[imageIds.length];
			for (int k = 0; k < images.length; k++) {
				images[k] = new Picture();
			}
		}
		if (isLoaded()) {
			loadImages();
		}
	}

	void loadImages() {
		for (int k = 0; imageIds != null && k < imageIds.length; k++) {
			// Only empty slots load, so calling this again after a full load costs nothing.
			if (images[k].image == null) {
				images[k].loadImage(imageIds[k], null);
			}
		}
	}

	void destroyImages() {
		for (int k = 0; k < images.length; k++) {
			images[k].destroy();
		}
	}

	// Loads the animation data and the images set with setImageIds.
	public boolean load(int dataId) {
		// Old data goes first. A load that fails leaves the sprite not loaded (count 0), while the
		// images stay as they were.
		clearData();
		byte[] data = Assets.getResourceData(dataId);
		ResourceStream in = new ResourceStream();
		if (data == null || !in.openBytes(data, null)) {
			return false;
		}
		int n = in.readShort();
		if (n <= 0) {
			in.close();
			return false;
		}
		frameCount = new int[n];
		frameDelay = new int[n];
		frameData = new short[n][];
		for (int a = 0; a < n; a++) {
			frameCount[a] = in.readShort();
			frameDelay[a] = in.readShort();
			// Seven shorts per frame: an animation of 3 frames holds 21 values, 42 bytes.
			frameData[a] = new short[7 * frameCount[a]];
			for (int k = 0; k < frameData[a].length; k++) {
				frameData[a][k] = in.readShort();
			}
		}
		in.close();
		anim = new int[n];
		frame = new int[n];
		delay = new int[n];
		timer = new long[n];
		posX = new int[n];
		posY = new int[n];
		mode = new int[n];
		placed = new boolean[n];
		finished = new boolean[n];
		for (int a = 0; a < n; a++) {
			// Each place starts out showing the animation of the same number; only play() points
			// place 0 at another one.
			anim[a] = a;
			delay[a] = frameDelay[a];
			// Mode 1 draws unmirrored; only 2 mirrors.
			mode[a] = 1;
		}
		// Set after every array exists, since valid() and isLoaded() go by count alone.
		count = n;
		// Images load here only when setImageIds ran before; otherwise they load when it runs.
		loadImages();
		return true;
	}

	// Loads data and image, then plays animation animId in place 0.
	public void load(int dataId, int imageId, int animId, int frameDelay) {
		setImageIds(new IntHolder(new int[] {imageId}));
		load(dataId);
		play(imageId, animId, frameDelay);
	}

	// Shows animation animId of image imageId in place 0, looping, each frame frameDelay ms.
	public void play(int imageId, int animId, int frameDelay) {
		setImageIds(new IntHolder(new int[] {imageId}));
		// Nothing happens when the data is not loaded or animId is out of range; the image id is
		// still recorded above.
		if (!valid(0) || animId < 0 || animId >= count) {
			return;
		}
		anim[0] = animId;
		// A frameDelay of 0 or less keeps the animation's own delay.
		delay[0] = frameDelay > 0 ? frameDelay : this.frameDelay[animId];
		frame[0] = 0;
		timer[0] = 0;
		finished[0] = false;
		placed[0] = true;
		// Looping is shared, so this also makes every other placed animation loop.
		looping = true;
		playing = true;
	}

	public void reload(int imageId) {
		setImageIds(new IntHolder(new int[] {imageId}));
	}

	// Frees the images, keeps the data.
	public void suspend() {
		destroyImages();
	}

	// Frees everything.
	public void release() {
		destroyImages();
		clearData();
	}

	void clearData() {
		count = 0;
		frameCount = null;
		frameDelay = null;
		frameData = null;
		anim = frame = delay = posX = posY = mode = null;
		timer = null;
		placed = finished = null;
		changed = false;
	}

	public void release(int i) {
		if (valid(i)) {
			placed[i] = false;
		}
	}

	// Places animation i at frame f and position (x, y) and starts it.
	public void setAnimation(int i, int f, int x, int y) {
		if (!valid(i)) {
			return;
		}
		placed[i] = true;
		posX[i] = x;
		posY[i] = y;
		setFrame(i, f);
		playing = true;
		visible = true;
	}

	// The anchor flags (TextRenderer style: 2 vcenter, 4 bottom, 16 right, 32 hcenter) of 1 and 8 need no adjustment.
	public void setAnimation(int i, int f, int x, int y, byte anchor) {
		setAnimation(i, f, x, y);
	}

	public void restart() {
		for (int i = 0; i < count; i++) {
			if (placed[i]) {
				setFrame(i, 0);
			}
		}
	}

	public void clearSelection() {
		for (int i = 0; i < count; i++) {
			placed[i] = false;
		}
		playing = false;
	}

	public void moveTo(int i, int x, int y) {
		if (valid(i)) {
			posX[i] = x;
			posY[i] = y;
		}
	}

	public Point getPosition(int i) {
		Point p = new Point();
		if (valid(i)) {
			p.set(posX[i], posY[i]);
		}
		return p;
	}

	public void setPosition(int i, Point p) {
		moveTo(i, p.x, p.y);
	}

	public void setFrame(int i, int f) {
		if (!valid(i)) {
			return;
		}
		int n = frameCount[anim[i]];
		// Clamped to the animation. With 4 frames, f = -1 gives 0 and f = 9 gives 3; with no
		// frames it is 0.
		frame[i] = f < 0 || n == 0 ? 0 : f < n ? f : n - 1;
		timer[i] = 0;
		finished[i] = false;
	}

	public int getFrame(int i) {
		return valid(i) ? frame[i] : 0;
	}

	public int getFrameCount(int i) {
		return valid(i) ? frameCount[anim[i]] : 0;
	}

	public void setMode(int i, int m) {
		if (valid(i)) {
			mode[i] = m;
		}
	}

	public void setPlaying(boolean on) {
		playing = on;
	}

	public boolean isPlaying() {
		return playing;
	}

	// An animation is running on screen and has not reached its end yet.
	public boolean isBusy() {
		if (!playing || !visible) {
			return false;
		}
		for (int i = 0; i < count; i++) {
			if (placed[i] && !finished[i]) {
				return true;
			}
		}
		return false;
	}

	public void setVisible(boolean on) {
		visible = on;
	}

	public void setLooping(boolean on) {
		looping = on;
	}

	public boolean hasChanged() {
		return changed;
	}

	// Advances animation i by dt ms; returns true when its frame changed.
	public boolean update(long dt, int i) {
		// Cleared on every call, even on an early return, so hasChanged() describes only the last
		// update.
		changed = false;
		if (!valid(i) || !placed[i] || !playing || !visible || finished[i]) {
			return false;
		}
		int n = frameCount[anim[i]];
		// A delay of 0 would never leave the loop below.
		if (n <= 0 || delay[i] <= 0) {
			return false;
		}
		timer[i] += dt;
		// Several frames can pass in one call. With delay 100, timer 0 and dt 250, the frame moves
		// on twice and the timer keeps 50.
		while (timer[i] >= delay[i]) {
			timer[i] -= delay[i];
			if (frame[i] < n - 1) {
				frame[i]++;
				changed = true;
			} else if (looping) {
				frame[i] = 0;
				changed = true;
			} else {
				// Stays on the last frame; the timer is cleared so that setFrame or restart starts
				// from a clean count.
				finished[i] = true;
				timer[i] = 0;
				break;
			}
		}
		return changed;
	}

	public boolean isFinished(int i) {
		return !valid(i) || finished[i];
	}

	// Placed and still running.
	public boolean isNodeBusy(int i) {
		return valid(i) && placed[i] && !finished[i];
	}

	// Not placed, or nothing loaded.
	public boolean isNodeEmpty(int i) {
		return !valid(i) || !placed[i];
	}

	// Frame f of animation i: x, y = offset from the anchor, width, height = size.
	public Rect getFrameRect(int i, int f) {
		Rect r = new Rect();
		if (valid(i) && f >= 0 && f < frameCount[anim[i]]) {
			short[] d = frameData[anim[i]];
			int k = 7 * f;
			// The order is ax, ay, w, h; the source corner sx, sy is not part of it.
			r.set(d[k + 5], d[k + 6], d[k + 3], d[k + 4]);
		}
		return r;
	}

	// Screen rectangle of the current frame of animation i.
	public Rect getFrameBounds(int i) {
		Rect r = getFrameRect(i, getFrame(i));
		if (valid(i)) {
			r.x += posX[i];
			r.y += posY[i];
		}
		return r;
	}

	public int getFrameWidth(int i) {
		return getFrameRect(i, getFrame(i)).width;
	}

	public int getFrameHeight(int i) {
		return getFrameRect(i, getFrame(i)).height;
	}

	public void draw(int i) {
		draw(i, 0, 0);
	}

	// Draws the current frame of animation i, moved by (dx, dy).
	public void draw(int i, int dx, int dy) {
		if (!visible || !valid(i) || !placed[i]) {
			return;
		}
		int f = frame[i];
		// This happens for an animation of 0 frames, whose frame is 0.
		if (f >= frameCount[anim[i]]) {
			return;
		}
		short[] d = frameData[anim[i]];
		int k = 7 * f;
		int img = d[k];
		// Suspended images hold no image, so nothing is drawn until they are reloaded.
		if (img < 0 || img >= images.length || images[img].image == null) {
			return;
		}
		int transform = mode[i] == 2 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE;
		Game.painter.drawRegion(images[img], posX[i] + d[k + 5] + dx, posY[i] + d[k + 6] + dy,
				d[k + 1], d[k + 2], d[k + 3], d[k + 4], transform, 0);
	}

	// Shares another sprite's animation data and images (the second set of stumps).
	public void attach(Animator other) {
		// The arrays and the images are shared with other, not copied: suspending or releasing
		// either sprite's images affects both. The play state below is this sprite's own.
		clearData();
		count = other.count;
		frameCount = other.frameCount;
		frameDelay = other.frameDelay;
		frameData = other.frameData;
		images = other.images;
		imageIds = other.imageIds;
		anim = new int[count];
		frame = new int[count];
		delay = new int[count];
		timer = new long[count];
		posX = new int[count];
		posY = new int[count];
		mode = new int[count];
		placed = new boolean[count];
		finished = new boolean[count];
		for (int a = 0; a < count; a++) {
			anim[a] = a;
			delay[a] = frameDelay[a];
			mode[a] = 1;
		}
	}

	public byte getNodeType(int i) {
		// The current frame number, cut to a byte.
		return (byte) getFrame(i);
	}

	// The speed meter's label stands on its cell (GameScreen.drawSpeedLabel): an animation not placed since it was
	// loaded or released is not drawn and has no cell, so the label stays above the screen, not on a speed never bowled.
	public Rect getCellRect(int i, int f) {
		// An animation that is not placed or not loaded gives an empty Rect.
		return isNodeEmpty(i) ? new Rect() : getFrameRect(i, f);
	}
}
