/*
 * Drives the midlet through its screens, checking each time whether the canvas's sound player has
 * a clip playing. Sound is switched on at the start question, then off and on again from the
 * options screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The clips play with the sound on; turned off in the options, they stop and don't start. */
public class SoundTest {
    static boolean playing() {
        return GameCanvas.instance.soundPlayer.isPlaying(-1);
    }

    static final Midlet.Condition PLAYING = new Midlet.Condition() {
        public boolean holds() {
            return playing();
        }
    };

    @Test
    public void clipsPlayOnlyWithTheSoundOn() {
        Midlet.toSoundQuestion();
        // Answering with the left soft key turns the sound on.
        Midlet.press(Midlet.LEFT_SOFT);
        Midlet.waitFor(PLAYING, 3000);

        Midlet.titleToMainMenu();
        Midlet.press(Midlet.DOWN);
        Midlet.press(Midlet.DOWN);
        Midlet.press(Midlet.FIRE);
        assertEquals(5, MenuScreen.currentScreen);
        Midlet.press(Midlet.FIRE);
        assertFalse("sound off stops the clip", playing());
        // Starting a clip, then sleeping, shows that play requests are ignored while the sound is
        // off.
        GameCanvas.game.midi.play((byte) 1);
        Midlet.sleep(300);
        assertFalse("no clip starts with the sound off", playing());

        Midlet.press(Midlet.FIRE);
        Midlet.waitFor(PLAYING, 3000);
    }
}
