/*
 * Holds an actor's start point and hold time as shorts, plus a flags byte, tied to the TextFont
 * passed at construction.
 */
package unnamed;

public class ActorState {

    public ActorState(final TextFont font) {
        this.owner = font;
    }

    /**
     * Package-level static accessors take the instance explicitly, and the three short fields are
     * reachable only through them.
     */
    static void setStartX(final ActorState actorState, final short x) {
        actorState.startX = x;
    }

    static void setStartY(final ActorState actorState, final short y) {
        actorState.startY = y;
    }

    static void setHoldTicks(final ActorState actorState, final short ticks) {
        actorState.holdTicks = ticks;
    }

    static short getHoldTicks(final ActorState actorState) {
        return actorState.holdTicks;
    }

    static short getStartX(final ActorState actorState) {
        return actorState.startX;
    }

    static short getStartY(final ActorState actorState) {
        return actorState.startY;
    }

     byte flags;
    private short startX;
    private short startY;
    private short holdTicks;
    final TextFont owner;
}
