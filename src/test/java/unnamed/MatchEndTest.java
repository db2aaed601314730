package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * J11, J14, J15: overs and innings end, the bowler changes, the scorecards follow each innings, the second side chases the first's total,
 * and the result follows the totals; then the man of the match, and back to the menu.
 */
public class MatchEndTest {
    @Test
    public void aWholeMatchEndsWithTheResultOfItsTotals() {
        MenuTest.toMainMenu();
        Game.fastMode = true; // the game's own switch: an over is one ball
        final GameScreen screen = Midlet.startQuickMatch();
        final InputTracker tracker = GameScreen.app.tracker;
        final int[] first = {-1, -1, -1}; // the first innings' total, overs and batting side
        final int[] result = {-1};
        Midlet.playUntil(new Midlet.Condition() {
            public boolean holds() {
                if (first[0] == -1 && tracker.hasFlag(2048)) {
                    first[0] = tracker.totalScore;
                    first[1] = tracker.completed;
                    first[2] = tracker.primaryKey;
                }
                if (screen.focusId == 12 && result[0] == -1) {
                    result[0] = tracker.resultBits;
                    assertEquals("the target is the first innings' total", first[0], tracker.checkpoint);
                    boolean userBatsSecond = tracker.primaryKey == Game.selectedTeam;
                    if (tracker.totalScore == first[0]) {
                        assertEquals("tie", 1, result[0]);
                    } else {
                        assertEquals("won or lost by the totals", (tracker.totalScore > first[0]) == userBatsSecond ? 2 : 4, result[0]);
                    }
                }
                return Game.currentState != 2;
            }
        }, 300000);
        assertEquals("an innings is the match's overs", Game.overs, first[1]);
        assertTrue("save prompt at an over's end", Midlet.seen[20]);
        if (first[2] != Game.selectedTeam) {
            assertTrue("bowling the whole first innings, the user changes the bowler at an over's end", Midlet.seen[1]);
        }
        assertTrue("batting, batting detail and bowling cards", Midlet.seen[2] && Midlet.seen[3] && Midlet.seen[4]);
        assertTrue("man of the match", Midlet.seen[12]);
        assertTrue("a result", result[0] > 0);
        assertEquals(1, Game.currentState);
    }
}
