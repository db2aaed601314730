package unnamed;

public class GameObject {
   final App owner;
   public Animator startCache;
   public Animator endCache;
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
      this.startCache = new Animator(this.owner.game);
      this.endCache = new Animator(this.owner.game);
      this.startOffset = new Point();
      this.endOffset = new Point();
      this.startBox = new Rect();
      this.endBox = new Rect();
      this.reset();
   }

   public void reset() {
      Rect cell = null;
      this.hit = false;
      this.done = false;
      this.startOffset.set(116, 77);
      this.endOffset.set(115, 185);
      this.startIndex = 0;
      this.endIndex = 1;
      if (this.startCache.isLoaded()) {
         cell = this.startCache.getFrameRect(0, 0);
         this.startBox.set(this.owner.pitch.origin.x + this.startOffset.x, this.owner.pitch.origin.y + this.startOffset.y, cell.width, cell.height);
         this.startCache.setAnimation(0, 0, this.owner.pitch.origin.x + this.startOffset.x, this.owner.pitch.origin.y + this.startOffset.y, (byte)8);
      }

      if (this.endCache.isLoaded()) {
         cell = this.endCache.getFrameRect(1, 0);
         this.endBox.set(this.owner.pitch.origin.x + this.endOffset.x, this.owner.pitch.origin.y + this.endOffset.y, cell.width, cell.height);
         this.endCache.setAnimation(1, 0, this.owner.pitch.origin.x + this.endOffset.x, this.owner.pitch.origin.y + this.endOffset.y, (byte)8);
      }

   }

   public boolean checkHit(Rect other) {
      this.hit = Game.intersects(this.startBox, other);
      return this.hit;
   }

   public boolean isReady() {
      return this.startCache.isFinished(this.startIndex);
   }

   public void applyStep(int which, long dt) {
      switch (which) {
         case 0:
            this.startCache.update(dt, this.startIndex);
            this.endCache.update(dt, this.endIndex);
            Point startPos = this.startCache.getPosition(this.startIndex);
            startPos.add(this.owner.pitch.scroll);
            this.startCache.setPosition(this.startIndex, startPos);
            startPos = null;
            Point endPos = this.endCache.getPosition(this.endIndex);
            endPos.add(this.owner.pitch.scroll);
            this.endCache.setPosition(this.endIndex, endPos);
            endPos = null;
         default:
      }
   }

   public void stop(int which) {
      switch (which) {
         case 0:
            this.startCache.draw(this.startIndex);
            this.endCache.draw(this.endIndex);
         default:
      }
   }
}
