package unnamed;

public class TextStyle {
   public int letterSpacing;
   public int tabSpaces;
   public int lineSpacing;
   public int highlightPad;
   public int textColor;
   public int spanY;
   public int backgroundColor;
   public int font;
   public Rect box;
   // Alignment some callers set here; the renderer takes alignment from the draw flags (RenderParams.flags), so it never reads these.
   public int anchor;
   public int align;
   final TextRenderer host;

   public TextStyle(TextRenderer host) {
      this.host = host;
      this.box = new Rect();
   }

   /**
    * Copies every field except anchor, align and host. box is copied into this style's own Rect,
    * not shared.
    */
   void copyFrom(TextStyle other) {
      this.letterSpacing = other.letterSpacing;
      this.tabSpaces = other.tabSpaces;
      this.lineSpacing = other.lineSpacing;
      this.highlightPad = other.highlightPad;
      this.textColor = other.textColor;
      this.spanY = other.spanY;
      this.backgroundColor = other.backgroundColor;
      // Modes outside 0..2 fall back to 0.
      if (other.font >= 0 && other.font < 3) {
         this.font = other.font;
      } else {
         this.font = 0;
      }

      this.box.set(other.box);
   }
}
