/*
 * Plays a two-team series on a MatchSchedule: a win, an ignored self-match, a tie, then a win for
 * the other side. After each step it checks the sorted points table, and it checks that the
 * schedule ends after three fixtures.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The series' rules: three fixtures between the two teams; a win is 2 points, a tie 1 each; the table sorts by points. */
public class SeriesTest {
    @Test
    public void resultsFillThePointsTableThenTheSeriesEnds() {
        // Team 0 is the user's team, which decides the tie-break checked at the end.
        Game.selectedTeam = 0;
        MatchSchedule series = new MatchSchedule();
        series.setStage(0);
        assertEquals("the user's team plays team 1", 1, series.nextMatch());
        series.recordResult(0, 1, 0);
        assertEquals("the winner leads", 1, series.teams[0].team);
        assertEquals(2, series.teams[0].points);
        assertEquals(1, series.teams[0].won);
        assertEquals(1, series.teams[1].lost);
        // Both sides are team 1, so this result must leave the table unchanged.
        series.recordResult(1, 1, 2);
        assertEquals("a team can't play itself", 1, series.teams[0].played);

        assertEquals(1, series.nextMatch());
        series.recordResult(0, 1, 1);
        assertEquals(3, series.teams[0].points);
        assertEquals(1, series.teams[1].points);
        assertEquals(1, series.teams[1].tied);

        assertEquals(1, series.nextMatch());
        series.recordResult(0, 1, 2);
        // Team 1 has 2+1 points and team 0 has 1+2, so both stand on 3.
        assertEquals("level on points, the user's team is put first", 0, series.teams[0].team);
        assertEquals(3, series.teams[0].points);
        assertEquals(3, series.teams[1].played);

        assertEquals("no fourth match", -1, series.nextMatch());
        assertTrue(series.isStageOver());
    }
}
