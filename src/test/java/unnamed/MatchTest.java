package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J9..J14: toss, intro, the tutorial skipped, then balls are bowled and reach the scorecard and the tracker. */
public class MatchTest {
    @Test
    public void ballsBowledReachTheScorecard() {
        MenuTest.toMainMenu();
        Midlet.press(Midlet.FIRE);
        Midlet.press(Midlet.FIRE);
        Midlet.press(Midlet.FIRE);
        Midlet.waitFor(new Midlet.Condition() {
            public boolean holds() {
                return Game.currentState == 2 && GameCanvas.game.gameScreen != null;
            }
        }, 8000);
        final GameScreen screen = GameCanvas.game.gameScreen;
        long end = System.currentTimeMillis() + 90000;
        while (screen.current.board.cellSize + screen.current.board.cols < 3 && System.currentTimeMillis() < end) {
            if (screen.state == 9) {
                Midlet.press(Midlet.RIGHT_SOFT);
            } else {
                Midlet.press(Midlet.FIRE);
            }
            Midlet.sleep(200);
        }
        assertTrue("three balls were bowled", screen.current.board.cellSize + screen.current.board.cols >= 3);
        assertEquals("the scorecard's total is the tracker's", GameScreen.app.tracker.totalScore, screen.current.board.tag);
        int batted = 0;
        for (int i = 0; i < screen.current.board.partCount; i++) {
            batted += screen.current.board.parts[i].channel;
        }
        assertEquals("the batsmen's runs and the extras make the total", screen.current.board.tag, batted + screen.current.board.cols);
    }
}
