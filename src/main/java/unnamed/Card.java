/*
 * Plain record of a bit mask and card attributes; reset zeroes every field except level, which
 * starts at 1.
 */
package unnamed;

class Card
{
    long bits;
    byte kind;
    byte rank;
    byte suit;
    int score;
    int bonus;
    byte level;

    Card()
    {
        reset();
    }

    void reset()
    {
        bits = 0;
        kind = 0;
        rank = 0;
        suit = 0;
        score = 0;
        bonus = 0;
        level = 1;
    }
}
