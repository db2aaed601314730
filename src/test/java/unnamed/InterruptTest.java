/*
 * Drives a quick match until a ball is in play with no menu open, then hides the canvas and checks
 * that FIRE presses bowl nothing. It then shows the canvas again and waits for the pause menu,
 * which Resume closes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The phone hides the match (pauseApp's canvas), keys wait; shown again, it opens the pause menu, and Resume goes on. */
public class InterruptTest {
    @Test
    public void hiddenMatchPausesAndResumesToThePauseMenu() {
        MenuTest.toMainMenu();
        final GameScreen screen = Midlet.startQuickMatch();
        Midlet.playUntil(new Midlet.Condition() {
            public boolean holds() {
                return screen.focusId == -1 && screen.state >= 1 && screen.state <= 7;
            }
        }, 60000);
        Midlet.canvas.hideNotify();
        assertTrue(GameCanvas.instance.paused);
        assertTrue(GameCanvas.game.hidden);
        // The ball count before the two presses; while hidden, neither press may change it.
        int balls = screen.current.innings.balls;
        Midlet.press(Midlet.FIRE);
        Midlet.press(Midlet.FIRE);
        assertEquals("no ball while hidden", balls, screen.current.innings.balls);

        Midlet.canvas.showNotify();
        Midlet.waitFor(new Midlet.Condition() {
            public boolean holds() {
                return !GameCanvas.instance.paused && screen.focusId == 0;
            }
        }, 3000);
        // FIRE on the pause menu's first item gives focus back to the match (-1).
        Midlet.press(Midlet.FIRE);
        assertEquals(-1, screen.focusId);
    }
}
