/*
 * Measures and draws byte strings in a box using fonts from ActiveSlots.slots, reading inline
 * control codes: 1 sets an RGB colour and 2 carries a background colour (six bytes each), while 7
 * sets alignment, 11 a vertical gap, 12 a font and 31 an extra advance (three bytes each), besides
 * tab, newline and space. The measuring methods walk the same codes as renderText so their sizes
 * match the drawing, and alignText places the pen from them at each line start. drawText finds the
 * length, may fill the background, renders, then restores the font.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TextRenderer {
   Rect bounds = new Rect();
   TextStyle style = new TextStyle(this);
   /**
    * Set true by setStyle; the constructor clears it again after loading the defaults.
    */
   boolean needsLayout;
   /**
    * Extra pixels added to every space drawn by renderText.
    */
   int spaceExtra;
   /**
    * Extra pixels added only to the first space after a line start, since renderText resets its
    * space count at each break.
    */
   int firstSpaceExtra;

   public TextRenderer(Rect bounds) {
      this.bounds.set(bounds);
      this.setStyle(null);
      this.needsLayout = false;
   }

   public void applyTo(TextStyle target) {
      target.copyFrom(this.style);
   }

   /**
    * A null source loads the defaults, with the style box equal to the renderer bounds.
    */
   public void setStyle(TextStyle source) {
      if(source != null) {
         this.style.copyFrom(source);
      } else {
         this.style.letterSpacing = 1;
         this.style.tabSpaces = 4;
         this.style.lineSpacing = 1;
         this.style.highlightPad = 2;
         // A background of 0 has a zero alpha byte, so drawText fills nothing by default.
         this.style.backgroundColor = 0;
         this.style.spanY = 0;
         this.style.textColor = -1;
         this.style.font = 0;
         this.style.box.set(this.bounds);
      }

      this.needsLayout = true;
   }

   public int currentLineHeight() {
      return ActiveSlots.slots[this.style.font].getHeight();
   }

   public int lineHeight(byte font) {
      return ActiveSlots.slots[font].getHeight();
   }

   // Length up to the terminating zero; stops early at a control code whose argument is not followed by '='.
   public static int textLength(byte[] text) {
      // Codes 1 and 2 span six bytes and codes 7, 11, 12 and 31 span three, each ending in '=';
      // the bytes after a code must be present. Example: {'A', 12, 2, '=', 'B', 0} moves pos to 1,
      // then 4, then 5, and stops at the zero, returning 5.
      int pos = 0;

      while(true) {
         if(pos < text.length && text[pos] != 0) {
            switch(text[pos] & 255) {
            case 1:
            case 2:
               if((text[pos + 5] & 255) == 61) {
                  pos += 6;
                  continue;
               }
               break;
            case 7:
            case 11:
            case 12:
            case 31:
               if((text[pos + 2] & 255) == 61) {
                  ++pos;
                  ++pos;
                  ++pos;
                  continue;
               }
               break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            default:
               ++pos;
               continue;
            }
         }

         return pos;
      }
   }

   /**
    * Gives the width of the first line of the whole array, ending at a newline, gap or alignment
    * code. Only glyphs count for spacing, so three 5-pixel letters with letterSpacing 1 give 15 +
    * 2 = 17, while spaces and tabs add only their width.
    */
   public int measureLineWidth(byte[] text, int fontIndex) {
      int width = 0;
      int glyphs = 0;
      TextFont font = ActiveSlots.slots[fontIndex];
      int length = text.length;
      if(font != null && length > 0) {
         int end = length;

         for(int pos = 0; pos < end; ++pos) {
            if((text[pos] & 255) == 10 || (text[pos] & 255) == 11 || (text[pos] & 255) == 7) {
               break;
            }

            switch(text[pos] & 255) {
            case 1:
            case 2:
               pos += 5;
               break;
            case 9:
               width += this.style.tabSpaces * font.charWidth((byte)32);
               break;
            case 12:
               // The font switch applies to every later glyph; the argument byte and '=' are
               // skipped.
               font = ActiveSlots.slots[text[pos + 1] & 255];
               ++pos;
               ++pos;
               break;
            case 13:
               break;
            case 31:
               if(text[pos + 1] > 0) {
                  // A positive advance adds its value minus letterSpacing; zero or negative adds
                  // nothing.
                  width += text[pos + 1] - this.style.letterSpacing;
               }

               ++pos;
               ++pos;
               break;
            case 32:
               width += font.charWidth((byte)32);
               break;
            default:
               width += font.charWidth(text[pos]);
               ++glyphs;
            }
         }

         return width + (glyphs > 0?(glyphs - 1) * this.style.letterSpacing:0);
      } else {
         return 0;
      }
   }

   /**
    * Follows the same walk as measureLineWidth, but over count bytes from offset and starting with
    * the style font, so alignText can size the line it is placing.
    */
   public int measureWidth(byte[] text, int offset, int count) {
      int width = 0;
      int glyphs = 0;
      TextFont font = ActiveSlots.slots[this.style.font];
      int length = count;
      if(font != null && length > 0) {
         int end = offset + length;

         for(int pos = offset; pos < end; ++pos) {
            if((text[pos] & 255) == 10 || (text[pos] & 255) == 11 || (text[pos] & 255) == 7) {
               break;
            }

            switch(text[pos] & 255) {
            case 1:
            case 2:
               pos += 5;
               break;
            case 9:
               width += this.style.tabSpaces * font.charWidth((byte)32);
               break;
            case 12:
               font = ActiveSlots.slots[text[pos + 1] & 255];
               ++pos;
               ++pos;
               break;
            case 13:
               break;
            case 31:
               if(text[pos + 1] > 0) {
                  width += text[pos + 1] - this.style.letterSpacing;
               }

               ++pos;
               ++pos;
               break;
            case 32:
               width += font.charWidth((byte)32);
               break;
            default:
               width += font.charWidth(text[pos]);
               ++glyphs;
            }
         }

         return width + (glyphs > 0?(glyphs - 1) * this.style.letterSpacing:0);
      } else {
         return 0;
      }
   }

   /**
    * Adds up heights per line: each newline adds lineSpacing plus the tallest font on that line, a
    * gap code adds its byte instead, and the last line's height is added at the end. Two lines at
    * height 10 with spacing 1 give 11 + 10 = 21.
    */
   public int measureHeight(int fontIndex, byte[] text, int lineSpacing) {
      TextFont font = ActiveSlots.slots[fontIndex];
      int length = text.length;
      if(font != null && length > 0) {
         int end = length;
         int gapHeight = 0;
         int linesHeight = 0;
         short lineHeight = font.getHeight();

         for(int pos = 0; pos < end; ++pos) {
            switch(text[pos] & 255) {
            case 1:
            case 2:
               pos += 5;
               break;
            case 7:
               // The alignment code's two argument bytes are skipped, and control falls through to
               // the break.
               ++pos;
               ++pos;
            case 8:
            case 9:
            default:
               break;
            case 10:
               linesHeight += lineSpacing + lineHeight;
               lineHeight = font.getHeight();
               break;
            case 11:
               lineHeight = font.getHeight();
               // The gap replaces the line advance, so the height of the line before it is not
               // added.
               gapHeight += text[pos + 1] & 255;
               ++pos;
               ++pos;
               break;
            case 12:
               font = ActiveSlots.slots[text[pos + 1] & 255];
               // A font switch can only raise the current line's height.
               lineHeight = lineHeight > font.getHeight()?lineHeight:font.getHeight();
               ++pos;
               ++pos;
            }
         }

         return gapHeight + linesHeight + lineHeight;
      } else {
         return 0;
      }
   }

   /**
    * Follows the same walk as measureHeight over a range, using the style font and the style
    * lineSpacing, which match how renderText moves the pen.
    */
   public int measureWrappedHeight(byte[] text, int offset, int count) {
      int gapHeight = 0;
      int linesHeight = 0;
      TextFont font = ActiveSlots.slots[this.style.font];
      if(font != null && count > 0) {
         short lineHeight = font.getHeight();
         int end = count + offset;

         for(int pos = offset; pos < end; ++pos) {
            switch(text[pos] & 255) {
            case 1:
            case 2:
               pos += 5;
               break;
            case 7:
               ++pos;
               ++pos;
            case 8:
            case 9:
            default:
               break;
            case 10:
               linesHeight += this.style.lineSpacing + lineHeight;
               lineHeight = font.getHeight();
               break;
            case 11:
               lineHeight = font.getHeight();
               gapHeight += text[pos + 1] & 255;
               ++pos;
               ++pos;
               break;
            case 12:
               font = ActiveSlots.slots[text[pos + 1] & 255];
               lineHeight = lineHeight > font.getHeight()?lineHeight:font.getHeight();
               ++pos;
               ++pos;
            }
         }

         return gapHeight + linesHeight + lineHeight;
      } else {
         return 0;
      }
   }

   /**
    * Bits 2 and 4 centre or bottom-align vertically; bit 8 keeps x at 0, otherwise bit 32 centres
    * and bit 16 right-aligns. The results are offsets inside the style box that the caller adds to
    * its own origin.
    */
   protected void alignText(Point origin, byte[] text, int offset, int count, int flags) {
      origin.x = 0;
      origin.y = 0;
      if(flags > 0) {
         if((flags & 2) > 0) {
            // Subtraction happens before the shift: box height 100 and text height 21 give 79 >> 1
            // = 39.
            origin.y = this.style.box.height - this.measureWrappedHeight(text, offset, count) >> 1;
         } else if((flags & 4) > 0) {
            origin.y = this.style.box.height - this.measureWrappedHeight(text, offset, count);
         }

         if((flags & 8) == 0) {
            if((flags & 32) != 0) {
               // measureWidth stops at the first line break, so only the line beginning at offset
               // is aligned; renderText calls again at each break.
               origin.x = this.style.box.width - this.measureWidth(text, offset, count) >> 1;
            } else if((flags & 16) != 0) {
               origin.x = this.style.box.width - this.measureWidth(text, offset, count);
            }
         }

      }
   }

   /**
    * Draws count bytes from offset, with the pen starting at the aligned position inside the box
    * shifted by x and y. With bit 256 set, each glyph, space and tab first gets a filled rectangle
    * starting one pixel above the pen and lineHeight + 2 tall, widened by highlightPad at a line
    * start and otherwise reaching back over the previous letterSpacing.
    */
   void renderText(Graphics g, int x, int y, byte[] text, int offset, int count, int flags) {
      TextFont font = ActiveSlots.slots[this.style.font];
      if(font != null) {
         Point pen = new Point();
         int glyphs = 0;
         int spaces = 0;
         Rect highlight = new Rect();
         int color = this.style.textColor;
         boolean highlighted = (flags & 256) != 0;
         x += this.style.box.x;
         y += this.style.box.y;
         font.setColor(color);
         short lineHeight = font.getHeight();
         this.alignText(pen, text, offset, count, flags);
         // alignment flags used when a line is re-aligned, without the vertical bits
         int align = flags & -8;
         pen.x += x;
         pen.y += y;
         int end = offset + count;

         for(int pos = offset; pos < end; ++pos) {
            switch(text[pos] & 255) {
            case 1:
               // text colour as three RGB bytes
               int rgb = (text[pos + 1] & 255) << 16 | (text[pos + 2] & 255) << 8 | text[pos + 3] & 255;
               color = rgb;
               font.setColor(rgb);
               pos += 5;
               break;
            case 2:
               int backColor = (text[pos + 1] & 255) << 16 | (text[pos + 2] & 255) << 8 | text[pos + 3] & 255;
               pos += 5;
               break;
            case 7:
               // alignment change: C, L or R
               byte alignBits = 0;
               switch(text[pos + 1] & 255) {
               case 67:
               case 99:
                  alignBits = 32;
                  break;
               case 76:
               case 108:
                  alignBits = 8;
                  break;
               case 82:
               case 114:
                  alignBits = 16;
               }

               pos += 2;
               if(alignBits != 0) {
                  // -57 clears the 8, 16 and 32 bits before the new bit is set; the text after the
                  // code is then realigned while keeping the current y.
                  align = align & -57 | alignBits;
                  int lineY = pen.y;
                  this.alignText(pen, text, pos + 1, end - pos - 1, align);
                  pen.y = lineY;
                  pen.x += x;
                  glyphs = 0;
                  spaces = 0;
               }
               break;
            case 9:
               int tabWidth = this.style.tabSpaces * font.charWidth((byte)32);
               if(highlighted) {
                  highlight.x = pen.x - (glyphs > 0?this.style.letterSpacing:this.style.highlightPad);
                  highlight.y = pen.y - 1;
                  highlight.width = tabWidth + (glyphs > 0?this.style.highlightPad + this.style.letterSpacing:this.style.highlightPad << 1);
                  highlight.height = lineHeight + 2;
                  g.fillRect(highlight.x, highlight.y, highlight.width, highlight.height);
               }

               pen.x += tabWidth;
               break;
            case 10:
               int rowY = pen.y;
               // The rest of the text is aligned as a new line; y is restored and then advanced by
               // lineSpacing plus the tallest height seen on the finished line.
               this.alignText(pen, text, pos + 1, end - pos - 1, align);
               pen.y = rowY;
               pen.x += x;
               pen.y += this.style.lineSpacing + lineHeight;
               glyphs = 0;
               spaces = 0;
               lineHeight = font.getHeight();
               break;
            case 11:
               int gapY = pen.y;
               // Alignment starts past the gap's argument and '=', and y moves down by the
               // argument alone.
               this.alignText(pen, text, pos + 3, end - pos - 3, align);
               pen.y = gapY;
               pen.x += x;
               pen.y += text[pos + 1] & 255;
               glyphs = 0;
               spaces = 0;
               lineHeight = font.getHeight();
               pos += 2;
               break;
            case 12:
               // The font change is written into the style itself, which is why drawText restores
               // the font afterwards; the new slot must hold a font.
               this.style.font = text[pos + 1];
               font = ActiveSlots.slots[this.style.font];
               font.setColor(color);
               lineHeight = lineHeight > font.getHeight()?lineHeight:font.getHeight();
               pos += 2;
               break;
            case 13:
               break;
            case 31:
               if(text[pos + 1] > 0) {
                  // This matches the measuring methods, so aligned lines land where they were
                  // measured.
                  pen.x += text[pos + 1] - this.style.letterSpacing;
               }

               pos += 2;
               break;
            case 32:
               // firstSpaceExtra applies only while spaces is 0, that is, to the first space since
               // the line began.
               int spaceWidth = font.charWidth((byte)32) + this.spaceExtra + (spaces > 0?0:this.firstSpaceExtra);
               if(highlighted) {
                  highlight.x = pen.x - (glyphs > 0?this.style.letterSpacing:this.style.highlightPad);
                  highlight.y = pen.y - 1;
                  highlight.width = spaceWidth + (glyphs > 0?this.style.highlightPad + this.style.letterSpacing:this.style.highlightPad << 1);
                  highlight.height = lineHeight + 2;
                  g.fillRect(highlight.x, highlight.y, highlight.width, highlight.height);
               }

               pen.x += spaceWidth;
               ++spaces;
               break;
            default:
               if(highlighted) {
                  highlight.x = pen.x - (glyphs > 0?this.style.letterSpacing:this.style.highlightPad);
                  highlight.y = pen.y - 1;
                  highlight.width = font.charWidth(text[pos]) + (glyphs > 0?this.style.highlightPad + this.style.letterSpacing:this.style.highlightPad << 1);
                  highlight.height = lineHeight + 2;
                  g.fillRect(highlight.x, highlight.y, highlight.width, highlight.height);
                  // glyphs advances only while highlighting, and only the highlight geometry reads
                  // it.
                  ++glyphs;
               }

               font.drawChar(g, text[pos], pen.x, pen.y, 0, 0);
               // Each glyph advances by its width plus letterSpacing, so after a line the pen sits
               // one letterSpacing past the measured width.
               pen.x += font.charWidth(text[pos]) + this.style.letterSpacing;
            }
         }

         highlight = null;
         pen = null;
      }
   }

   /**
    * Draws from offset up to the terminating zero found by textLength.
    */
   public void drawText(Graphics g, int x, int y, byte[] text, int offset, int flags) {
      int mode = this.style.font;
      int length = textLength(text) - offset;
      if((flags & 256) != 0) {
         // The box is filled only when highlighting is requested and the background's alpha byte
         // is non-zero.
         if((this.style.backgroundColor & -16777216) != 0) {
            g.setColor(this.style.backgroundColor);
            g.fillRect(this.style.box.x, this.style.box.y, this.style.box.width, this.style.box.height);
         }
      }

      this.renderText(g, x, y, text, offset, length, flags);
      // Restores the font that code 12 may have changed during rendering.
      this.style.font = mode;
   }
}
