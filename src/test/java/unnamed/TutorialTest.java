package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The tutorial at the innings' start, left alone, plays its steps at the pace of its animations and goes on to the first ball. */
public class TutorialTest {
    @Test
    public void tutorialLeftAloneReachesTheMatch() {
        MenuTest.toMainMenu();
        final GameScreen screen = Midlet.startQuickMatch();
        Midlet.waitFor(new Midlet.Condition() {
            public boolean holds() {
                if (screen.state != 9) {
                    // The key is pressed on each poll until the tutorial opens. After that nothing
                    // is pressed, so the tutorial runs unaided.
                    Midlet.press(Midlet.FIRE); // the toss and the intro
                }
                return screen.state == 9;
            }
        }, 60000);
        // Timing starts on entering the tutorial. Leaving it in over 5 seconds shows the steps
        // wait for their animations.
        long start = System.currentTimeMillis();
        Midlet.waitFor(new Midlet.Condition() {
            public boolean holds() {
                return screen.state != 9;
            }
        }, 60000);
        assertEquals("on to the first ball", 1, screen.state);
        // The toss decides which tutorial runs, so the expected last page is chosen from the page
        // reached.
        assertEquals("after the last step of the batting (3) or bowling (7) tutorial", screen.tutorialPage < 4 ? 3 : 7, screen.tutorialPage);
        assertTrue("its steps take their time", System.currentTimeMillis() - start > 5000);
    }
}
