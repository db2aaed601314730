/*
 * From the main menu, FIRE picks Quick Match (mode 0, screen 9) and FIRE picks the team (screen
 * 16). DOWN and FIRE then pick the overs, and game state 2 must start with 10 overs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A quick match: team, overs, loading, and the match screen starts. */
public class QuickMatchTest {
    @Test
    public void teamAndOversStartTheMatch() {
        MenuTest.toMainMenu();
        Midlet.press(Midlet.FIRE);
        assertEquals(0, Game.gameMode);
        assertEquals(9, MenuScreen.currentScreen);
        Midlet.press(Midlet.FIRE);
        assertEquals(16, MenuScreen.currentScreen);
        Midlet.press(Midlet.DOWN);
        Midlet.press(Midlet.FIRE);
        Midlet.waitFor(new Midlet.Condition() {
            public boolean holds() {
                return Game.currentState == 2;
            }
        }, 8000);
        assertEquals(10, Game.overs);
    }
}
