/*
 * A piece that is placed at rest at one point, then launched to play an animation from there, and
 * re-placed where the animation leaves it.
 */
package unnamed;

class MovingPiece extends Actor {
   Point start;
   Point end;
   public int maxLives = 10;
   public int tileSize = 16;
   public boolean launched = false;
   public int elapsed = 0;
   public static int clock = 0;
   public int pendingStep = 0;
   public static int tickCount = 0;
   public static boolean paused = false;
   public static int maxDepth = 15;

   public MovingPiece() {
      this.start = new Point();
      this.end = new Point();
   }

   /**
    * Sets start and end to the same point and pins the piece; the launch flag and elapsed time are
    * cleared so a later launch starts fresh.
    */
   public void place(int x, int y, byte facing, byte currentIndex) {
      this.start.x = x;
      this.start.y = y;
      this.end.x = x;
      this.end.y = y;
      this.elapsed = 0;
      this.launched = false;
      this.facing = facing;
      this.currentIndex = currentIndex;
      this.pinned = true;
   }

   public void launch(byte facing, byte currentIndex) {
      this.launched = true;
      this.facing = facing;
      this.currentIndex = currentIndex;
      this.graph.setAnimation(currentIndex, 0, this.start.x, this.start.y);
      this.elapsed = 0;
      this.pendingStep = 0;
   }

   /**
    * Each call steps the current animation by dt; once it has finished, placeAt re-places the
    * piece at its current position with the same facing and animation index.
    */
   public void advance(int kind, long dt) {
      this.graph.update(dt, this.currentIndex);
      if (this.graph.isFinished(this.currentIndex)) {
         this.placeAt(this.facing, this.currentIndex, this.getPosition().x, this.getPosition().y);
      }
   }
}
