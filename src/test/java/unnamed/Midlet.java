package unnamed;

import org.microemu.app.Headless;

/** Runs the real MIDlet in MicroEmulator's headless mode in this JVM and presses keys on its canvas. */
public class Midlet {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    interface Condition {
        boolean holds();
    }

    static GameCanvas canvas;

    /** Starts the MIDlet once per test JVM and waits for the first logo screen. */
    static synchronized void start() {
        // One emulator per JVM: later calls return at once, so all tests in a JVM share one
        // running game.
        if (canvas == null) {
            // Runs the MIDlet in this JVM on a 240x320 device. The record store is kept in memory
            // unless the rms property says otherwise, as ContinueTest's child starts do.
            Headless.main(new String[] {"--usesystemclassloader", "--rms", System.getProperty("rms", "memory"), "--resizableDevice", "240", "320",
                    "--propertiesjad", "target/cricket.jad", "Default.CricketMidlet"});
            waitFor(new Condition() {
                public boolean holds() {
                    return GameCanvas.instance != null && GameCanvas.game != null && Game.currentState == 0 && GameCanvas.game.flow != null;
                }
            }, 20000);
            canvas = GameCanvas.instance;
        }
    }

    static void waitFor(Condition condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Polls every 20 ms. The condition runs on this test thread.
            sleep(20);
        }
    }

    /** Presses and releases one MIDP key code, a frame or two each. */
    static void press(int keyCode) {
        canvas.keyPressed(keyCode);
        // 120 ms per edge, so the game loop sees the key go down and then up.
        sleep(120);
        canvas.keyReleased(keyCode);
        sleep(120);
    }

    /** Starts the MIDlet and waits for the sound question after the logos. */
    static void toSoundQuestion() {
        start();
        waitFor(new Condition() {
            public boolean holds() {
                return GameCanvas.game.flow != null && GameCanvas.game.flow.state == 2;
            }
        }, 10000);
    }

    /** From the title: a key, then waits for the main menu. */
    static void titleToMainMenu() {
        // Waits a second so the title is up before the key is pressed.
        sleep(1000);
        press(FIRE);
        waitFor(new Condition() {
            public boolean holds() {
                return Game.currentState == 1;
            }
        }, 6000);
    }

    /** From the main menu: quick match, the first team, 5 overs, then waits for the match screen. */
    static GameScreen startQuickMatch() {
        press(FIRE);
        press(FIRE);
        press(FIRE);
        waitFor(new Condition() {
            public boolean holds() {
                return Game.currentState == 2 && GameCanvas.game.gameScreen != null;
            }
        }, 8000);
        return GameCanvas.game.gameScreen;
    }

    /** The match screen's overlays (focus ids) that playUntil has passed. */
    static boolean[] seen = new boolean[32];

    /**
     * Plays on until the condition holds: FIRE for each prompt and ball, the right soft key to skip the tutorial
     * and to answer No to saving.
     */
    static void playUntil(Condition condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        GameScreen screen = GameCanvas.game.gameScreen;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out in state " + screen.state + ", focus " + screen.focusId);
            }
            // Focus -1 means no overlay is open, and only overlays are recorded.
            if (screen.focusId >= 0) {
                seen[screen.focusId] = true;
            }
            // State 9 and focus 20 (the save question) take the right soft key. Everything else
            // takes FIRE.
            press(screen.state == 9 || screen.focusId == 20 ? RIGHT_SOFT : FIRE);
            sleep(100);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
