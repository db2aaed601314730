package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** J9..J14: toss, intro, the tutorial skipped, then balls are bowled and reach the scorecard and the tracker. */
public class MatchTest {
    @Test
    public void ballsBowledReachTheScorecard() {
        MenuTest.toMainMenu();
        final GameScreen screen = Midlet.startQuickMatch();
        Midlet.playUntil(new Midlet.Condition() {
            public boolean holds() {
                return screen.current.board.cellSize + screen.current.board.cols >= 3;
            }
        }, 90000);
        assertEquals("the scorecard's total is the tracker's", GameScreen.app.tracker.totalScore, screen.current.board.tag);
        int batted = 0;
        for (int i = 0; i < screen.current.board.partCount; i++) {
            batted += screen.current.board.parts[i].channel;
        }
        assertEquals("the batsmen's runs and the extras make the total", screen.current.board.tag, batted + screen.current.board.cols);
    }
}
