package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A glyph source for TextRenderer and TextView, drawn with a system font.
 * A character is the byte read as unsigned (ISO-8859-1).
 */
public class TextFont {
    Font font;
    int color;

    // face, style and size as in javax.microedition.lcdui.Font.getFont
    public TextFont(int face, int style, int size) {
        this.font = Font.getFont(face, style, size);
    }

    public int charWidth(byte c) {
        // The 0xFF mask maps bytes above 127 to Latin-1 characters instead of negative chars.
        return font.charWidth((char)(c & 0xFF));
    }

    public short getHeight() {
        return (short)font.getHeight();
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void drawChar(Graphics g, byte c, int x, int y, int anchor, int transform) {
        int oldColor = g.getColor();
        Font oldFont = g.getFont();
        // The alpha byte is dropped before the colour is set.
        g.setColor(color & 0xFFFFFF);
        g.setFont(font);
        // anchor and transform are not used; the glyph is always placed by its top-left corner.
        g.drawChar((char)(c & 0xFF), x, y, Graphics.TOP | Graphics.LEFT);
        // Puts back the caller's font and colour, so drawing one character leaves the Graphics as
        // it was.
        g.setFont(oldFont);
        g.setColor(oldColor);
    }

    public void release() {
        font = null;
    }
}
