package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Toss, intro, the tutorial skipped, then balls are bowled and reach the scorecard and the tracker. */
public class MatchTest {
    @Test
    public void ballsBowledReachTheScorecard() {
        MenuTest.toMainMenu();
        final GameScreen screen = Midlet.startQuickMatch();
        Midlet.playUntil(new Midlet.Condition() {
            public boolean holds() {
                return screen.focusId == 17;
            }
        }, 30000);
        // the intro pans the stadium's ground over the whole screen: none of the toss screen is left in its middle row
        Midlet.waitFor(new Midlet.Condition() {
            public boolean holds() {
                // One 240-pixel row at y 165 of the back buffer.
                int[] row = new int[240];
                Midlet.canvas.backImage.getRGB(row, 0, 240, 0, 165, 240, 1);
                int ground = 0;
                for (int i = 0; i < row.length; i++) {
                    ground += (row[i] & 0xFFFFFF) == 0x3C7A2A ? 1 : 0;
                }
                // At least 180 of the 240 pixels must be the ground colour.
                return ground >= 180;
            }
        }, 5000);
        Midlet.playUntil(new Midlet.Condition() {
            public boolean holds() {
                // A no-ball adds no ball, so extras are counted too, or the wait could outlast
                // such deliveries.
                return screen.current.innings.balls + screen.current.innings.extras >= 3;
            }
        }, 90000);
        assertEquals("the scorecard's total is the tracker's", GameScreen.app.tracker.total, screen.current.innings.total);
        int batted = 0;
        for (int i = 0; i < screen.current.innings.batsmanCount; i++) {
            batted += screen.current.innings.batsmen[i].runs;
        }
        // The scorecard rule under test: batsmen's runs plus extras equal the total.
        assertEquals("the batsmen's runs and the extras make the total", screen.current.innings.total, batted + screen.current.innings.extras);
    }
}
