package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Overs and innings end, the bowler changes, the scorecards follow each innings, the second side chases the first's total,
 * and the result follows the totals; then the man of the match, and back to the menu. A bowler's row of the bowling card and the
 * batting card's totals line stand in their columns.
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
        final boolean[] cards = {false, false}; // batting card's totals, bowling card's bowler row checked
        Midlet.playUntil(new Midlet.Condition() {
            public boolean holds() {
                // Taken once, when INNINGS_OVER first shows. The -1 check stops the second innings
                // overwriting it.
                if (first[0] == -1 && tracker.hasFlag(InputTracker.INNINGS_OVER)) {
                    first[0] = tracker.total;
                    first[1] = tracker.overs;
                    first[2] = tracker.battingSide;
                }
                MeshData card = screen.current.innings;
                if (screen.focusId == 2 && !cards[0]) {
                    cards[0] = true;
                    // Gives the card time to be written into menu.data before it is read.
                    Midlet.sleep(300);
                    String[] lines = columns(GameScreen.menu.data);
                    // The last two lines are the totals header and its values. For example, 3
                    // balls at 6 per over, 2 extras and 17 for 1 read "0.3|2|17/1|".
                    assertEquals("Overs|Extras|Total|", lines[lines.length - 2]);
                    assertEquals(overs(card.balls, tracker.ballsPerOver) + "|" + card.extras + "|" + card.total + "/" + card.wickets + "|", lines[lines.length - 1]);
                }
                if (screen.focusId == 4 && !cards[1]) {
                    cards[1] = true;
                    Midlet.sleep(300);
                    BowlingLine bowler = card.bowlers[card.bowler];
                    // Player labels are in squads side 0 for the user's team and side 1 for the
                    // other.
                    String name = new String(Game.squads.sides[tracker.bowlingSide == Game.selectedTeam ? 0 : 1].entries[bowler.player].label);
                    String row = name + overs(bowler.balls, tracker.ballsPerOver) + "|" + bowler.runs + "|" + bowler.wickets + "|";
                    assertTrue("the bowler's overs, runs and wickets: " + row, java.util.Arrays.asList(columns(GameScreen.menu.data)).contains(row));
                }
                if (screen.focusId == 12 && result[0] == -1) {
                    result[0] = tracker.resultBits;
                    assertEquals("the target is the first innings' total", first[0], tracker.target);
                    // resultBits is from the user's side: 2 when the user's side has more runs, 4
                    // when it has fewer, 1 for equal totals.
                    boolean userBatsSecond = tracker.battingSide == Game.selectedTeam;
                    if (tracker.total == first[0]) {
                        assertEquals("tie", 1, result[0]);
                    } else {
                        assertEquals("won or lost by the totals", (tracker.total > first[0]) == userBatsSecond ? 2 : 4, result[0]);
                    }
                }
                // Stops the loop once the game leaves the match state.
                return Game.currentState != 2;
            }
        }, 300000);
        assertEquals("an innings is the match's overs", Game.overs, first[1]);
        assertTrue("save prompt at an over's end", Midlet.seen[20]);
        // The user changes bowlers only while bowling, so this holds only when the other side
        // batted first.
        if (first[2] != Game.selectedTeam) {
            assertTrue("bowling the whole first innings, the user changes the bowler at an over's end", Midlet.seen[1]);
        }
        assertTrue("batting, batting detail and bowling cards", Midlet.seen[2] && Midlet.seen[3] && Midlet.seen[4] && cards[0] && cards[1]);
        assertTrue("man of the match", Midlet.seen[12]);
        assertTrue("a result", result[0] > 0);
        assertEquals(1, Game.currentState);
    }

    /**
     * Overs as cricket writes them: 14 balls at 6 per over read "2.2", and 12 balls read "2" with
     * no decimal part.
     */
    static String overs(int balls, int perOver) {
        return balls / perOver + (balls % perOver > 0 ? "." + balls % perOver : "");
    }

    /** A card's lines as they read: each advance to the next column (byte 31, a width, '=') becomes '|'; alignment and font codes go. */
    static String[] columns(byte[] text) {
        StringBuilder read = new StringBuilder();
        // Stops at the first zero byte, since the buffer can be longer than its text.
        for (int i = 0; i < text.length && text[i] != 0; i++) {
            // Codes 7, 12 and 31 each skip their two following bytes. Only 31 adds a column mark,
            // and its next byte is the width.
            if (text[i] == 7 || text[i] == 12 || text[i] == 31) {
                if (text[i] == 31) {
                    assertTrue("a column wider than its text", text[i + 1] > 0);
                    read.append('|');
                }
                i += 2;
            } else {
                read.append((char) (text[i] & 255));
            }
        }
        return read.toString().split("\n");
    }
}
