/*
 * Holds one position as track, line and character indices, with -1 in all three meaning no
 * position; reset, set and copyFrom each overwrite all three fields together.
 */
package unnamed;

public class Cursor {
   public int trackIndex;
   public int lineIndex;
   public int charIndex;
   final App owner;

   public Cursor(App app) {
      this.owner = app;
      this.reset();
   }

   public void reset() {
      this.trackIndex = -1;
      this.lineIndex = -1;
      this.charIndex = -1;
   }

   public void set(int track, int line, int character) {
      this.trackIndex = track;
      this.lineIndex = line;
      this.charIndex = character;
   }

   public void copyFrom(Cursor other) {
      this.trackIndex = other.trackIndex;
      this.lineIndex = other.lineIndex;
      this.charIndex = other.charIndex;
   }
}
