package unnamed;

public class TextStyle {
   public int offsetX;
   public int offsetY;
   public int sizeW;
   public int sizeH;
   public int spanX;
   public int spanY;
   public int fadeFrames;
   public int mode;
   public Rect box;
   // Alignment some callers set here; the renderer takes alignment from the draw flags (RenderParams.ammo), so it never reads these.
   public int anchor;
   public int align;
   final TextRenderer host;

   public TextStyle(TextRenderer host) {
      this.host = host;
      this.box = new Rect();
   }

   void copyFrom(TextStyle other) {
      this.offsetX = other.offsetX;
      this.offsetY = other.offsetY;
      this.sizeW = other.sizeW;
      this.sizeH = other.sizeH;
      this.spanX = other.spanX;
      this.spanY = other.spanY;
      this.fadeFrames = other.fadeFrames;
      // Modes outside 0..2 fall back to 0.
      if (other.mode >= 0 && other.mode < 3) {
         this.mode = other.mode;
      } else {
         this.mode = 0;
      }

      this.box.set(other.box);
   }
}
