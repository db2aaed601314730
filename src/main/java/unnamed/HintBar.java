package unnamed;

/**
 * The bottom bar of every screen: one line of hint, status or commentary text
 * on a coloured strip. Game.drawPanel draws it under the soft-key words.
 * The text stays between those words: one shown with scrolling on that is
 * wider than the room there runs through it from right to left.
 */
public class HintBar
{
    public static class Border
    {
        public int size;
    }

    // pixels the scrolling text moves a frame
    static final int SCROLL_STEP = 2;

    public Border border = new Border();
    Rect bounds = new Rect();
    int background;
    int font;
    int color = 0xFF000000;
    boolean visible = true;
    byte[] text;
    boolean scrolling;
    int offset;
    // room the soft-key words take at the left and right end (Game.drawPanel sets it)
    int left, right;

    public HintBar()
    {
    }

    // The strip; border.size is its height.
    public void setBounds(int x, int y, int width, int height)
    {
        bounds.set(x, y, width, height);
        // border.size is set only here and always equals the strip height.
        border.size = height;
    }

    public void setBackground(int color)
    {
        background = color;
    }

    // Font slot and text colour.
    public void setStyle(byte font, int color)
    {
        this.font = font;
        this.color = color;
    }

    public void setVisible(boolean on)
    {
        visible = on;
    }

    // No text.
    public void reset()
    {
        text = null;
        offset = 0;
    }

    public void show(String s, boolean scroll)
    {
        // A null string clears the text.
        show(s == null ? null : s.getBytes(), scroll);
    }

    public void show(byte[] s, boolean scroll)
    {
        text = s;
        scrolling = scroll;
        // New text starts scrolling again from the right edge.
        offset = 0;
    }

    // Adds s after the text, a space between.
    public void append(String s)
    {
        if (s == null)
            return;
        if (text == null)
        {
            // The first text keeps the current scrolling setting.
            show(s, scrolling);
            return;
        }
        byte[] more = s.getBytes();
        // Room for both texts and one space: "Run" and "out" join to the 7 bytes "Run out".
        byte[] joined = new byte[text.length + 1 + more.length];
        System.arraycopy(text, 0, joined, 0, text.length);
        joined[text.length] = (byte) ' ';
        System.arraycopy(more, 0, joined, text.length + 1, more.length);
        text = joined;
    }

    public void draw(ScreenPainter p)
    {
        // A hidden or zero-size strip draws nothing, not even its background.
        if (!visible || bounds.width <= 0 || bounds.height <= 0)
            return;
        p.drawFrame(bounds, background, true);
        if (text == null)
            return;
        TextRenderer r = Game.labelView;
        TextStyle saved = new TextStyle(r);
        r.applyTo(saved);
        r.style.font = font;
        r.style.textColor = color;
        // left and right come from Game.drawPanel. Until it sets them they are 0 and the text may
        // use the full strip.
        r.style.box.set(bounds.x + left, bounds.y, bounds.width - left - right, bounds.height);
        int width = r.measureLineWidth(text, font);
        // Text that fits, or that has scrolling off, is drawn in place. Only scrolling text wider
        // than the box moves.
        if (scrolling && width > r.style.box.width)
        {
            // Clipped to the box so the moving text does not run over the soft-key words. The clip
            // is then set back to the full screen, not to any earlier clip.
            Game.graphics.setClip(r.style.box.x, bounds.y, r.style.box.width, bounds.height);
            // x starts at the box's right edge and moves left by offset.
            r.drawText(Game.graphics, r.style.box.width - offset, 0, text, 0, 2);
            Game.graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
            // The text moves once per draw call, so its speed follows the frame rate.
            offset += SCROLL_STEP;
            // The text restarts once its tail has left the box. A 100-pixel box and 150-pixel text
            // restart when offset passes 250, after 126 frames.
            if (offset > r.style.box.width + width)
                offset = 0;
        }
        else
        {
            r.drawText(Game.graphics, 0, 0, text, 0, 2 | 32);
        }
        r.setStyle(saved);
    }
}
