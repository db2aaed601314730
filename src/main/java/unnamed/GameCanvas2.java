package unnamed;

/**
 * GameCanvas2 is Game under the name GameCanvas.game and a few helpers used it by:
 * the same object and the same statics.
 */
public class GameCanvas2 extends Game
{
}
