package unnamed;

public class ActiveSlots {
   public static Font2[] slots;
   private static short pendingCount = 0;

   public ActiveSlots() {
      slots = new Font2[3];

      for(int i = 0; i < 3; ++i) {
         slots[i] = null;
      }

   }

   public void setSlot(int index, Font2 font) {
      if (font != null && index >= 0 && index < 3) {
         if (slots[index] != null) {
            slots[index].release();
            slots[index] = null;
         }

         slots[index] = font;
      }
   }

   public static Font2 firstActive() {
      for(int i = 0; i < 3; ++i) {
         if (slots[i] != null) {
            return slots[i];
         }
      }

      return null;
   }
}
