package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The main menu's items, options kept in the record store, help, about with the version, and exit's No and Yes. */
public class MenuTest {
    static void toMainMenu() {
        Midlet.toSoundQuestion();
        // Right soft is No on the sound question, so every test that starts here begins with sound
        // off.
        Midlet.press(Midlet.RIGHT_SOFT);
        Midlet.titleToMainMenu();
    }

    @Test
    public void menuScreensOpenAndGoBack() {
        toMainMenu();
        assertFalse("no selected on the sound question", MidiPlayer.enabled);
        // Each screen is reached by i+2 DOWNs from the top item, and the same number of UPs goes
        // back there.
        int[] targets = {5, 2, 3, 4};
        for (int i = 0; i < targets.length; i++) {
            for (int down = 0; down < i + 2; down++) {
                Midlet.press(Midlet.DOWN);
            }
            Midlet.press(Midlet.FIRE);
            assertEquals(targets[i], MenuScreen.currentScreen);
            if (targets[i] == 5) {
                // options: the first item flips the sound, the second vibration
                Midlet.press(Midlet.FIRE);
                assertEquals(14, Game.soundOption);
                assertTrue(MidiPlayer.enabled);
                Midlet.press(Midlet.DOWN);
                int vibration = Game.vibrationOption;
                Midlet.press(Midlet.FIRE);
                // Vibration alternates between 16 and 17.
                assertEquals(vibration == 16 ? 17 : 16, Game.vibrationOption);
                // kept: a restart reads the setting back from the record store
                int kept = Game.vibrationOption;
                // Zeroed first, so the assert passes only if load() really reads the value back.
                Game.vibrationOption = 0;
                Game.storage.load();
                assertEquals(kept, Game.vibrationOption);
            }
            if (targets[i] == 2) {
                // help's text: a text box puts its caller's clip back; a colour code (six bytes) draws no mark;
                // a line drawn from an offset ends at the text's end
                Rect area = new Rect();
                area.set(0, 0, 40, 20);
                TextView box = new TextView(area);
                box.openBytes(Game.texts[45].getBytes(), null);
                Image image = Image.createImage(40, 20);
                Graphics g = image.getGraphics();
                // The clip is narrower than the image, so paint must leave it at 30 wide
                // afterwards.
                g.setClip(0, 0, 30, 10);
                box.paint(g);
                assertEquals(30, g.getClipWidth());
                image = Image.createImage(40, 20);
                // Every pixel must stay white (-1). The code bytes draw nothing, and length 8 runs
                // past the 6-byte array, so drawing must stop at its end.
                new TextRenderer(area).drawText(image.getGraphics(), 0, 0, new byte[] {1, 0, 0, 0, 0, '='}, 0, 8);
                int[] pixels = new int[40 * 20];
                image.getRGB(pixels, 0, 40, 0, 0, 40, 20);
                for (int p = 0; p < pixels.length; p++) {
                    assertEquals(-1, pixels[p]);
                }
                // Offset 1 with length 8 runs past the 2-byte text. This passes if nothing is
                // thrown.
                new TextRenderer(area).drawText(image.getGraphics(), 0, 0, "ab".getBytes(), 1, 8);
            }
            if (targets[i] == 3) {
                // about: 1-4-8-1 turns the hidden code on
                assertFalse(Game.cheatEnabled);
                Midlet.press('1');
                Midlet.press('4');
                Midlet.press('8');
                Midlet.press('1');
                assertTrue(Game.cheatEnabled);
            }
            Midlet.press(Midlet.RIGHT_SOFT);
            assertEquals(0, MenuScreen.currentScreen);
            for (int up = 0; up < i + 2; up++) {
                Midlet.press(Midlet.UP);
            }
        }
        assertEquals(1, Game.currentState);
        // exit's Yes ends the MIDlet
        for (int down = 0; down < 5; down++) {
            Midlet.press(Midlet.DOWN);
        }
        Midlet.press(Midlet.FIRE);
        assertEquals(4, MenuScreen.currentScreen);
        // Left soft is Yes. The game loop stops and shutdown is set.
        Midlet.press(Midlet.LEFT_SOFT);
        Midlet.waitFor(new Midlet.Condition() {
            public boolean holds() {
                return !GameCanvas.instance.running && Game.shutdown;
            }
        }, 3000);
    }
}
