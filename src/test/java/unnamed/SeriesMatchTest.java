package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A series match ends in the points table with its result, and the next of the three fixtures starts as a new match. */
public class SeriesMatchTest {
    @Test
    public void aSeriesMatchFillsTheTableAndTheNextFixtureStarts() {
        // Down then fire picks the second main-menu entry, which sets game mode 1 and opens the
        // series' intro.
        MenuTest.toMainMenu();
        // Set before the match starts, so five overs are five balls an innings and a whole match
        // fits in the wait below.
        Game.fastMode = true; // the game's own switch: an over is one ball
        Midlet.press(Midlet.DOWN);
        Midlet.press(Midlet.FIRE);
        assertEquals(1, Game.gameMode);
        assertEquals("the series' intro", 7, MenuScreen.currentScreen);
        Midlet.press(Midlet.FIRE);
        final GameScreen screen = Midlet.startQuickMatch(); // team, line-up, 5 overs
        // A whole match is played at game speed, so the wait is five minutes.
        Midlet.playUntil(new Midlet.Condition() {
            public boolean holds() {
                return Game.series.currentMatch == 1 && screen.focusId == 15;
            }
        }, 300000);
        assertTrue("man of the match, then the points table", Midlet.seen[12] && Midlet.seen[18]);
        assertEquals(1, Game.series.teams[0].played);
        assertEquals(1, Game.series.teams[1].played);
        // The sum is checked because the match's result isn't fixed; it is 2 after a win or a tie.
        assertEquals("a win is 2 points, a tie 1 each", 2, Game.series.teams[0].points + Game.series.teams[1].points);
        // The rows are kept sorted by points, not by team number.
        assertTrue("the leader is first", Game.series.teams[0].points >= Game.series.teams[1].points);

        // State 1 also ends the wait, so a match that skips the tutorial fails the next check
        // instead of timing out.
        Midlet.playUntil(new Midlet.Condition() { // toss and intro of the second fixture
            public boolean holds() {
                return screen.state == 9 || screen.state == 1;
            }
        }, 30000);
        assertEquals("a new match opens with the innings' tutorial", 9, screen.state);
        InputTracker match = GameScreen.app.tracker;
        assertEquals("no runs or balls of match 1", 0, match.total + match.overs);
        assertFalse("match 1's result is not carried over", match.hasFlag(InputTracker.MATCH_OVER));
        assertTrue("the meters, unloaded by match 1's last ball, are loaded again", screen.meters.isLoaded());
    }
}
