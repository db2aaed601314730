/*
 * Holds up to three TextFont objects in one static table that every instance shares. It releases a
 * slot's old font when that slot is replaced, and looks up the lowest filled slot.
 */
package unnamed;

public class ActiveSlots {
   public static TextFont[] slots;
   private static short pendingCount = 0;

   public ActiveSlots() {
      slots = new TextFont[3];

      for(int i = 0; i < 3; ++i) {
         slots[i] = null;
      }

   }

   /**
    * Null fonts and indexes outside 0..2 are ignored.
    */
   public void setSlot(int index, TextFont font) {
      if (font != null && index >= 0 && index < 3) {
         if (slots[index] != null) {
            slots[index].release();
            slots[index] = null;
         }

         slots[index] = font;
      }
   }

   public static TextFont firstActive() {
      for(int i = 0; i < 3; ++i) {
         if (slots[i] != null) {
            return slots[i];
         }
      }

      return null;
   }
}
