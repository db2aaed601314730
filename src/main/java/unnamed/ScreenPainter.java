/*
 * Draws onto the shared Game.graphics context, sized by the screen dimensions given to the
 * constructor: solid fills, boxes, lines, a dotted elliptical boundary and image regions trimmed
 * to the image. Game.graphics must be set before any call, since only fillScreen checks it for
 * null. The static boundary and arc values are shared by all instances and fix the geometry of
 * drawBoundary.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ScreenPainter {
   private int width;
   private int height;
   public static int boundaryLeft = 14;
   public static int boundaryTop = 88;
   public static int boundaryWidth = 672;
   public static int boundaryHeight = 266;
   public static int arcX = 192;
   public static int arcY = 145;
   public static int arcWidth = 316;
   public static int arcHeight = 94;

   public ScreenPainter(int screenWidth, int screenHeight) {
      this.width = screenWidth;
      this.height = screenHeight;
   }

   public void fillScreen(int color) {
      // The top byte is dropped so only the 24-bit RGB part reaches setColor.
      color &= 16777215;
      if(Game.graphics != null) {
         Game.graphics.setColor(color);
         Game.graphics.fillRect(0, 0, this.width, this.height);
      }

   }

   public void drawBox(int x, int y, int boxWidth, int boxHeight, int color, boolean filled) {
      Game.graphics.setColor(color);
      // The clip is reset to the whole screen so a clip left by earlier drawing cannot cut the
      // box.
      Game.graphics.setClip(0, 0, this.width, this.height);
      if(filled) {
         Game.graphics.fillRect(x, y, boxWidth, boxHeight);
      } else {
         Game.graphics.drawRect(x, y, boxWidth, boxHeight);
      }

   }

   public void drawFrame(Rect bounds, int color, boolean filled) {
      // Nothing is drawn when the alpha byte is zero: 0x00FF0000 is skipped while 0xFFFF0000
      // draws.
      if((color & -16777216) != 0) {
         Rect copy = new Rect();
         copy.set(bounds);
         this.drawBox(copy.x, copy.y, copy.width, copy.height, color, filled);
      }
   }

   public void drawHLine(int x1, int x2, int y, int color) {
      Game.graphics.setColor(color & 16777215);
      Game.graphics.drawLine(x1, y, x2, y);
   }

   public void drawBoundary(int x, int y) {
      Game.graphics.setColor(255, 255, 255);
      Game.graphics.drawArc(x + arcX, y + arcY, arcWidth, arcHeight, 0, 360);
      int px = 0;
      int py = 0;

      for(int angle = 360; angle > 0; --angle) {
         // Addition binds before the shift, so with the defaults the centre is x + 343 with x
         // radius 336 and y + 177 with y radius 133; one 2×2 dot is placed per degree, 42 pixels
         // lower.
         px = (boundaryLeft + boundaryWidth >> 1) + x + (int)((boundaryWidth >> 1) * Math.cos(angle * Math.PI / 180.0D));
         py = y + (boundaryTop + boundaryHeight >> 1) + (int)((boundaryHeight >> 1) * Math.sin(angle * Math.PI / 180.0D));
         Game.graphics.setColor(255, 255, 255);
         Game.graphics.fillRect(px, py + 42, 2, 2);
      }

   }

   public void drawRegion(Picture picture, int destX, int destY, int srcX, int srcY, int regionWidth, int regionHeight, int transform, int flags) {
      // Negative source origins move to 0 without shrinking the size, and the size is cut so the
      // region ends at the image edge: srcX 80 and width 40 on a 100-wide image give width 20.
      int clampedX = srcX;
      int clampedY = srcY;
      if(srcX < 0) {
         clampedX = 0;
      }

      if(srcY < 0) {
         clampedY = 0;
      }

      int clampedWidth = regionWidth;
      int clampedHeight = regionHeight;
      if(clampedX + regionWidth > picture.image.getWidth()) {
         clampedWidth = picture.image.getWidth() - clampedX;
      }

      if(clampedY + regionHeight > picture.image.getHeight()) {
         clampedHeight = picture.image.getHeight() - clampedY;
      }

      Game.graphics.drawRegion(picture.image, clampedX, clampedY, clampedWidth, clampedHeight, transform, destX, destY, Graphics.TOP | Graphics.LEFT);
   }
}
