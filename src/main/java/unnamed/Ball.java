package unnamed;

/*
 * The ball of the bowling tutorial's last step (GameView.ball): from the
 * target it flies on up the pitch, and the tutorial ends once it passes the
 * batsman's crease (GameView.limitY).
 */
public class Ball extends Figure {

	public Ball(App owner) {
		super(owner, 5, 5, 0xC00000);
	}

	// dt is the frame time in Q12 seconds; the ball flies 150 pixels a second.
	public void update(long dt) {
		// Example: dt 2048 (half a second) gives 75 pixels. The shift truncates, so very short
		// frames may move 0. y falls, so the ball moves up the screen.
		position.y -= (int) (dt * 150 >> 12);
	}

	// Just the ball.
	public void render() {
		draw();
	}
}
