/*
 * Plays a fast quick match to the end of its first over and saves it. It opens the pause menu
 * while a ball is on its way and checks that five seconds change neither the state nor the balls.
 * Resume closes the menu, and Quit Match returns to the main menu. There Quick Match continues the
 * saved match with the same balls, overs and runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The pause menu stands the match still, and a match saved at an over's end continued from the menu. */
public class SaveTest {
    @Test
    public void overEndSavesAndContinueRestores() {
        MenuTest.toMainMenu();
        Game.fastMode = true; // the game's own switch: an over is one ball
        final GameScreen screen = quickMatchSavedAtFirstOver();
        final int balls = screen.current.innings.balls;
        final int runs = screen.current.innings.total;
        final int overs = GameScreen.app.tracker.overs;
        assertEquals(1, overs);

        Midlet.playUntil(new Midlet.Condition() {
            public boolean holds() {
                return screen.focusId == -1 && screen.state == 3; // a ball on its way
            }
        }, 30000);
        Midlet.waitFor(new Midlet.Condition() {
            public boolean holds() {
                // The left soft key is pressed again on every poll until the pause menu has focus
                // (0).
                Midlet.press(Midlet.LEFT_SOFT);
                return screen.focusId == 0;
            }
        }, 5000);
        assertEquals("Resume comes first", 53, screen.menu.items[0].id);
        final int state = screen.state;
        final int ballsNow = screen.current.innings.balls;
        // Five seconds with the menu open: if the match kept running, the state or the ball count
        // would move.
        Midlet.sleep(5000);
        assertEquals("the match stands still behind the menu", state, screen.state);
        assertEquals(ballsNow, screen.current.innings.balls);
        Midlet.press(Midlet.FIRE);
        assertEquals("Resume closes the menu", -1, screen.focusId);
        Midlet.waitFor(new Midlet.Condition() {
            public boolean holds() {
                return screen.state != state;
            }
        }, 10000);

        // Quit Match, the last item, and Yes
        Midlet.waitFor(new Midlet.Condition() {
            public boolean holds() {
                Midlet.press(Midlet.LEFT_SOFT);
                return screen.focusId == 0;
            }
        }, 5000);
        // From Resume at the top, UP wraps to the last item, Quit Match (id 66). FIRE opens its
        // question (focus 7), and the left soft key answers Yes.
        Midlet.press(Midlet.UP);
        assertEquals(66, screen.menu.items[screen.menu.states[0].selected].id);
        Midlet.press(Midlet.FIRE);
        assertEquals(7, screen.focusId);
        Midlet.press(Midlet.LEFT_SOFT);
        Midlet.waitFor(new Midlet.Condition() {
            public boolean holds() {
                return Game.currentState == 1 && MenuScreen.currentScreen == 0;
            }
        }, 8000);
        assertTrue("the main menu shows the bottom bar that Quit Match hid", Game.statusBar.visible);

        // Quick Match now offers New and Continue
        Midlet.press(Midlet.FIRE);
        assertEquals(6, MenuScreen.currentScreen);
        // With a save present, Quick Match opens screen 6, and DOWN then FIRE picks Continue; the
        // wait below needs the saved balls and overs back.
        Midlet.press(Midlet.DOWN);
        Midlet.press(Midlet.FIRE);
        Midlet.waitFor(new Midlet.Condition() {
            public boolean holds() {
                return Game.currentState == 2 && GameCanvas.game.gameScreen.current.innings.balls == balls
                        && GameScreen.app.tracker.overs == overs;
            }
        }, 10000);
        assertEquals(runs, GameCanvas.game.gameScreen.current.innings.total);
    }

    /** A quick match, saved at its first over's end: Yes to the question. */
    static GameScreen quickMatchSavedAtFirstOver() {
        final GameScreen screen = Midlet.startQuickMatch();
        Midlet.playUntil(new Midlet.Condition() {
            public boolean holds() {
                return screen.focusId == 20;
            }
        }, 90000);
        // The left soft key answers Yes to the save question (focus 20), which must leave a save
        // in slot 0.
        Midlet.press(Midlet.LEFT_SOFT);
        assertTrue("saved", Game.storage.hasSave(0));
        return screen;
    }
}
