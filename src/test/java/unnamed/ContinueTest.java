package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * After a restart, a match saved in its first innings is continued by a new start of the game, which has only the record store,
 * and plays on to the second innings of the side that bowled first, the man of the match and the main menu.
 */
public class ContinueTest {
    @Test
    public void aMatchSavedBeforeARestartPlaysToItsManOfTheMatch() throws Exception {
        File home = Files.createTempDirectory("handset").toFile(); // the record store's files, kept between the two starts
        assertEquals("saved", 0, start(home, "save"));
        assertEquals("continued to the man of the match", 0, start(home, "continue"));
    }

    /**
     * Runs one start of the game in a new JVM on the same classpath. -Drms=file makes Midlet.start
     * keep the record store as files under user.home, so the second start sees what the first
     * saved. The exit code is the only result.
     */
    static int start(File home, String part) throws Exception {
        return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.home=" + home, "-Drms=file",
                "-Dfile.encoding=ISO-8859-1", "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
                ContinueTest.class.getName(), part).inheritIO().start().waitFor();
    }

    /** One start of the game: "save" saves a quick match at its first over's end; "continue" continues it and plays it out. */
    public static void main(String[] args) {
        try {
            MenuTest.toMainMenu();
            Game.fastMode = true; // the game's own switch: an over is one ball
            if (args[0].equals("save")) {
                SaveTest.quickMatchSavedAtFirstOver();
            } else {
                // Quick Match, then the second item, Continue, on its New/Continue menu.
                Midlet.press(Midlet.FIRE);
                Midlet.press(Midlet.DOWN);
                Midlet.press(Midlet.FIRE);
                Midlet.waitFor(new Midlet.Condition() {
                    public boolean holds() {
                        // overs == 1 shows the match was restored at the over where it was saved.
                        return Game.currentState == 2 && GameCanvas.game.gameScreen != null && GameScreen.app.tracker.overs == 1;
                    }
                }, 10000);
                final GameScreen screen = GameCanvas.game.gameScreen;
                // Taken before the innings changes, for the check that the sides swap.
                final int bowledFirst = GameScreen.app.tracker.bowlingSide;
                Midlet.playUntil(new Midlet.Condition() {
                    public boolean holds() {
                        return GameScreen.app.tracker.secondInnings;
                    }
                }, 120000);
                assertEquals("the side that bowled first bats", bowledFirst, GameScreen.app.tracker.battingSide);
                Midlet.playUntil(new Midlet.Condition() {
                    public boolean holds() {
                        return screen.focusId == 12 || Game.currentState != 2;
                    }
                }, 150000);
                assertEquals("the man of the match", 12, screen.focusId);
                Midlet.playUntil(new Midlet.Condition() {
                    public boolean holds() {
                        return Game.currentState == 1;
                    }
                }, 20000);
            }
            // The parent reads only the exit code: 0 here, and 1 for any failure, assertion errors
            // included.
            System.exit(0);
        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }
    }
}
