package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * J14, J15: overs and innings end, the scorecards follow each innings, the second side chases the first's total,
 * and the result follows the totals; then the man of the match, and back to the menu.
 */
public class MatchEndTest {
    @Test
    public void aWholeMatchEndsWithTheResultOfItsTotals() {
        MenuTest.toMainMenu();
        Game.fastMode = true; // the game's own switch: an over is one ball
        final GameScreen screen = Midlet.startQuickMatch();
        InputTracker tracker = GameScreen.app.tracker;
        boolean[] seen = new boolean[32];
        int firstTotal = -1;
        int firstOvers = -1;
        int result = -1;
        long end = System.currentTimeMillis() + 300000;
        while (Game.currentState == 2) {
            assertTrue("the match ends in time: state " + screen.state + " focus " + screen.focusId + " overs " + tracker.completed + " flags " + tracker.flags, System.currentTimeMillis() < end);
            if (screen.focusId >= 0) {
                seen[screen.focusId] = true;
            }
            if (firstTotal == -1 && tracker.hasFlag(2048)) {
                firstTotal = tracker.totalScore;
                firstOvers = tracker.completed;
            }
            if (screen.focusId == 12 && result == -1) {
                result = tracker.resultBits;
                assertEquals("the target is the first innings' total", firstTotal, tracker.checkpoint);
                boolean userBatsSecond = tracker.primaryKey == Game.selectedTeam;
                if (tracker.totalScore == firstTotal) {
                    assertEquals("tie", 1, result);
                } else {
                    assertEquals("won or lost by the totals", (tracker.totalScore > firstTotal) == userBatsSecond ? 2 : 4, result);
                }
            }
            Midlet.press(screen.state == 9 || screen.focusId == 20 ? Midlet.RIGHT_SOFT : Midlet.FIRE);
            Midlet.sleep(100);
        }
        assertEquals("an innings is the match's overs", Game.overs, firstOvers);
        assertTrue("save prompt at an over's end", seen[20]);
        assertTrue("batting, batting detail and bowling cards", seen[2] && seen[3] && seen[4]);
        assertTrue("man of the match", seen[12]);
        assertTrue("a result", result > 0);
        assertEquals(1, Game.currentState);
    }
}
