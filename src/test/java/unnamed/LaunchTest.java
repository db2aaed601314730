/*
 * Starts the MIDlet from scratch and waits through start-up flow states 1 and 2, each within six
 * seconds. It answers the sound question, then passes the title to the main menu, screen 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Loading, the two logos, the sound question, the title, then the main menu. */
public class LaunchTest {
    @Test
    public void logosSoundQuestionAndTitleLeadToTheMainMenu() {
        Midlet.start();
        assertEquals(0, Game.currentState);
        Midlet.waitFor(new Midlet.Condition() {
            public boolean holds() {
                return GameCanvas.game.flow.state == 1;
            }
        }, 6000);
        Midlet.waitFor(new Midlet.Condition() {
            public boolean holds() {
                return GameCanvas.game.flow.state == 2;
            }
        }, 6000);
        assertEquals("sound question", Game.strings[21].length() > 0, true);

        // The left soft key is yes here: it enables MIDI, sets sound option 14 and moves the flow
        // to state 3.
        Midlet.press(Midlet.LEFT_SOFT);
        assertTrue("yes turns the sound on", MidiPlayer.enabled);
        assertEquals(14, Game.soundOption);
        assertEquals(3, GameCanvas.game.flow.state);

        Midlet.titleToMainMenu();
        assertEquals(0, MenuScreen.currentScreen);
    }
}
