package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The bowler stops the speed meter in its top range: NO BALL, a run to the batting side, the ball not counted, a free hit next. */
public class BowlingTest {
    @Test
    public void topOfTheSpeedMeterIsANoBall() {
        MenuTest.toMainMenu();
        Game.fastMode = true; // the game's own switch: an over is one ball, so the user bowls soon either way
        final GameScreen screen = Midlet.startQuickMatch();
        final InputTracker tracker = GameScreen.app.tracker;
        // the user's delivery: aimed, the direction meter stopped, the speed meter running
        Midlet.playUntil(new Midlet.Condition() {
            public boolean holds() {
                return screen.state == 4 && GameScreen.app.getRole() == 1;
            }
        }, 180000);
        // Read just before this delivery, so the asserts below measure this one ball alone.
        int runs = tracker.total;
        int balls = tracker.balls;
        int overs = tracker.overs;
        Midlet.waitFor(new Midlet.Condition() {
            public boolean holds() {
                // Waits for the running speed meter to reach its top range, then FIRE stops it
                // there.
                return screen.meters.getFrame(2) >= 14;
            }
        }, 10000);
        Midlet.press(Midlet.FIRE);
        Midlet.playUntil(new Midlet.Condition() {
            public boolean holds() {
                return tracker.hasAdvanced(); // the ball is scored
            }
        }, 30000);
        assertTrue("stopped in the top range: NO BALL", tracker.hasFlag(InputTracker.NO_BALL));
        // At least one run, because the no-ball run may come with other runs.
        assertTrue("a run to the batting side", tracker.total >= runs + 1);
        assertEquals("the ball is not counted", balls, tracker.balls);
        // A no-ball completes no over, even when an over is one ball.
        assertEquals(overs, tracker.overs);
        assertTrue("a free hit next", tracker.freeHitNext);
    }
}
