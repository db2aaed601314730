/*
 * Places two stump animators at fixed offsets from the pitch origin and keeps a box for each. Each
 * update advances both animations and adds the pitch scroll to their positions. Only the first box
 * is tested for hits, and readiness follows the first animator's current animation finishing.
 */
package unnamed;

public class GameObject {
   final App owner;
   public Animator strikerStumps;
   public Animator bowlerStumps;
   public Point startOffset;
   public Point endOffset;
   public Rect startBox;
   public Rect endBox;
   public int startIndex;
   public int endIndex;
   public boolean hit;
   public boolean done;

   public GameObject(App owner) {
      this.owner = owner;
      this.strikerStumps = new Animator(this.owner.game);
      this.bowlerStumps = new Animator(this.owner.game);
      this.startOffset = new Point();
      this.endOffset = new Point();
      this.startBox = new Rect();
      this.endBox = new Rect();
      this.reset();
   }

   /**
    * Restores the offsets and indexes, then sizes each box from frame 0 of its animation and
    * starts that animation at the same spot; with the pitch origin at (10, 20) the first box lands
    * at (126, 97). An animator that is not loaded is skipped, so its box keeps its earlier
    * position and size.
    */
   public void reset() {
      Rect cell = null;
      this.hit = false;
      this.done = false;
      this.startOffset.set(116, 77);
      this.endOffset.set(115, 185);
      this.startIndex = 0;
      this.endIndex = 1;
      if (this.strikerStumps.isLoaded()) {
         cell = this.strikerStumps.getFrameRect(0, 0);
         this.startBox.set(this.owner.pitch.origin.x + this.startOffset.x, this.owner.pitch.origin.y + this.startOffset.y, cell.width, cell.height);
         this.strikerStumps.setAnimation(0, 0, this.owner.pitch.origin.x + this.startOffset.x, this.owner.pitch.origin.y + this.startOffset.y, (byte)8);
      }

      if (this.bowlerStumps.isLoaded()) {
         cell = this.bowlerStumps.getFrameRect(1, 0);
         this.endBox.set(this.owner.pitch.origin.x + this.endOffset.x, this.owner.pitch.origin.y + this.endOffset.y, cell.width, cell.height);
         this.bowlerStumps.setAnimation(1, 0, this.owner.pitch.origin.x + this.endOffset.x, this.owner.pitch.origin.y + this.endOffset.y, (byte)8);
      }

   }

   /**
    * The result stays in hit until the next call or reset clears it.
    */
   public boolean checkHit(Rect other) {
      this.hit = Game.intersects(this.startBox, other);
      return this.hit;
   }

   public boolean isReady() {
      return this.strikerStumps.isFinished(this.startIndex);
   }

   /**
    * Only mode 0 acts; each call adds the pitch scroll to the animator's current position, after
    * the animation step for that call.
    */
   public void update(int which, long dt) {
      switch (which) {
         case 0:
            this.strikerStumps.update(dt, this.startIndex);
            this.bowlerStumps.update(dt, this.endIndex);
            Point startPos = this.strikerStumps.getPosition(this.startIndex);
            startPos.add(this.owner.pitch.scroll);
            this.strikerStumps.setPosition(this.startIndex, startPos);
            startPos = null;
            Point endPos = this.bowlerStumps.getPosition(this.endIndex);
            endPos.add(this.owner.pitch.scroll);
            this.bowlerStumps.setPosition(this.endIndex, endPos);
            endPos = null;
         default:
      }
   }

   public void draw(int which) {
      switch (which) {
         case 0:
            this.strikerStumps.draw(this.startIndex);
            this.bowlerStumps.draw(this.endIndex);
         default:
      }
   }
}
