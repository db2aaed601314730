package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game: owns the shared objects (timer, painter, text renderer, text box,
 * fonts, music, bottom bar), the match settings every screen reads, and the
 * current screen: 0 GameFlow (logos and title), 1 MenuScreen, 2 GameScreen.
 *
 * String tables (one entry per line, ISO-8859-1):
 *   strings = resource 6145, messages and hints (60 entries, table A);
 *   texts   = resource 6146, names and words with ids below 52 (table B),
 *             texts[1..7] are the soft-key words (1 Select, 2 OK, 3 Yes, 4 No, 6 Back, 7 Skip).
 */
public class Game
{
    // screen ids
    static final int SCREEN_FLOW = 0;
    static final int SCREEN_MENU = 1;
    static final int SCREEN_GAME = 2;

    public String appName;
    public String appVendor;
    public String appVersion;

    GameFlow flow;
    MenuScreen menuScreen;
    GameScreen gameScreen;
    // a screen asked for while the current one runs starts after its frame
    boolean updating;
    int pendingScreen = -1;

    public static boolean running;
    public static boolean shutdown;
    public static boolean hidden;
    public static boolean busy;
    public static int elapsedTicks;
    public static int currentState = -1;

    public static Graphics graphics;
    public static int screenWidth;
    public static int screenHeight;
    public static Rect emptyRect;
    public static Rect fullClip;

    public static FrameTimer timer;
    public static ScreenPainter painter;
    public static TextRenderer labelView;
    public static TextView textBox;
    public static TextStyle textStyle;
    public static RenderParams textLayout;
    public static MidiPlayer midi;
    public static HintBar statusBar;
    public static PlayerView effects;
    public static byte[] defaultPalette;

    // pictures: the team flags, two frames side by side; the menu picture
    public static Picture flagImage;
    public static Picture sharedImage;

    // string tables
    public static String[] strings;
    public static String[] texts;

    // match state
    public static PlayerStats squads;
    public static MatchSchedule series;
    public static SaveManager storage;
    public static int gameMode = -1;
    public static int selectedTeam;
    public static int opponentTeam = 1;
    public static int battingFirst = -1;
    public static int bowlingFirst = -1;
    public static int overs = 2;
    public static int wickets = 10;
    public static int[] playerOrder = new int[14];
    public static int soundOption = 14;
    public static int vibrationOption = 16;
    public static int level = -1;
    public static boolean soundOn;
    public static boolean continueSaved;
    public static boolean resumePending;
    public static boolean resetRequested;
    public static boolean inputBlocked;
    public static boolean skipIntro;
    public static boolean fastMode;
    public static boolean spectator;
    public static boolean turnBased;
    public static boolean remoteMode;
    public static boolean cheatEnabled;
    public static boolean worldVisible;
    public static boolean hasExtra;
    public static boolean strictTieBreak;
    public static int menuState;
    public static int mainMenuSelection;
    public static int theme;
    public static int sheetId;
    public static int currentLayout;

    static java.util.Random generator = new java.util.Random();

    public Game()
    {
    }

    public void initialize()
    {
        GameCanvas canvas = GameCanvas.getInstance();
        screenWidth = canvas.getScreenWidth();
        screenHeight = canvas.getScreenHeight();
        running = true;
        shutdown = false;
        emptyRect = new Rect();
        fullClip = new Rect();
        fullClip.set(0, 0, screenWidth, screenHeight);

        ActiveSlots fonts = new ActiveSlots();
        fonts.setSlot(0, new TextFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        fonts.setSlot(1, new TextFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
        fonts.setSlot(2, new TextFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

        timer = new FrameTimer();
        painter = new ScreenPainter(screenWidth, screenHeight);
        labelView = new TextRenderer(fullClip);
        textBox = new TextView(fullClip);
        textStyle = new TextStyle(labelView);
        textLayout = new RenderParams(textBox);
        midi = new MidiPlayer();
        statusBar = new HintBar();
        // The field is still null here, so loadPicture makes a new Picture.
        flagImage = loadPicture(flagImage, 8195);

        strings = new String[60];
        // A missing resource leaves every entry null; a short one leaves the remaining entries
        // null.
        loadStrings(6145, strings);
        texts = new String[52];
        loadStrings(6146, texts);
    }

    // Destroys the current screen and starts screen n.
    public void setScreen(int n)
    {
        // A screen that asks for another during its own frame would be destroyed while that frame
        // still runs, so the switch waits for update() to end. Only the last request made in a
        // frame is kept.
        if (updating)
        {
            pendingScreen = n;
            return;
        }
        if (flow != null)
        {
            flow.destroy();
            flow = null;
        }
        if (menuScreen != null)
        {
            menuScreen.destroy();
            menuScreen = null;
        }
        if (gameScreen != null)
        {
            gameScreen.destroy();
            gameScreen = null;
            // The effects view belongs to the game screen and goes with it.
            effects = null;
        }
        statusBar.reset();
        statusBar.setVisible(true); // a card of the match may have hidden it
        currentState = n;
        switch (n)
        {
            case SCREEN_FLOW:
                flow = new GameFlow();
                flow.enterState(false);
                break;
            case SCREEN_MENU:
                menuScreen = new MenuScreen();
                menuScreen.initScreen(false);
                break;
            case SCREEN_GAME:
                gameScreen = new GameScreen();
                // Created before refresh, as the screen's first refresh may already use it.
                effects = new PlayerView(GameScreen.app);
                gameScreen.refresh(false);
                break;
        }
        // The timer starts again after the new screen is built, so building it does not count as
        // frame time.
        timer.reset();
    }

    public void update()
    {
        elapsedTicks++;
        updating = true;
        if (flow != null)
            flow.update();
        else if (menuScreen != null)
            menuScreen.tick();
        else if (gameScreen != null)
            gameScreen.step();
        updating = false;
        // This is checked after updating is cleared; otherwise setScreen would only defer the
        // switch again.
        if (pendingScreen != -1)
        {
            int n = pendingScreen;
            // Cleared before the call so the same switch is not made twice.
            pendingScreen = -1;
            setScreen(n);
        }
    }

    public void keyPressed(int key)
    {
        // setScreen destroys every screen before it makes one, so at most one of these is
        // non-null.
        if (flow != null)
            flow.keyPressed(key);
        else if (menuScreen != null)
            menuScreen.keyPressed(key);
        else if (gameScreen != null)
            gameScreen.keyPressed(key);
    }

    // No screen acts on repeated or released keys.
    public void keyRepeated(int key)
    {
    }

    public void keyReleased(int key)
    {
    }

    public void pause(boolean hide)
    {
        hidden = hide;
        midi.stop();
        timer.reset();
        // GameFlow has no cleanup step. Only the menu and game screens release and later reload
        // their resources.
        if (menuScreen != null)
            menuScreen.cleanup(true);
        else if (gameScreen != null)
            gameScreen.cleanup(true);
    }

    public void resume(boolean reload)
    {
        if (menuScreen != null)
            menuScreen.initScreen(reload);
        else if (gameScreen != null)
            gameScreen.refresh(reload);
        hidden = false;
        timer.reset();
    }

    public void destroy()
    {
        if (flow != null)
            flow.destroy();
        if (menuScreen != null)
            menuScreen.destroy();
        if (gameScreen != null)
            gameScreen.destroy();
        flow = null;
        menuScreen = null;
        gameScreen = null;
        midi.stop();
    }

    // ---- random numbers

    // 0 .. n-1
    public static int random(int n)
    {
        // nextInt may be negative. >>> 1 gives 0..2^31-1 before %. n must be positive, and 0
        // throws ArithmeticException.
        return (generator.nextInt() >>> 1) % n;
    }

    // lo .. hi, both included
    public static int random(int lo, int hi)
    {
        // hi must not be below lo. random(3, 5) gives 3 + random(3), which is 3, 4 or 5.
        return lo + random(hi - lo + 1);
    }

    // ---- arrays and strings

    // Copies all of src into dst from pos on.
    public static void copyInto(byte[] dst, byte[] src, int pos)
    {
        // dst must have room for pos + src.length bytes, or arraycopy throws.
        System.arraycopy(src, 0, dst, pos, src.length);
    }

    // Fills a text buffer with spaces.
    public static void blank(byte[] text)
    {
        for (int i = 0; i < text.length; i++)
            text[i] = (byte) ' ';
    }

    // Swaps a[i] and a[j]; nothing when either index is -1.
    public static void swapEntries(int[] a, int i, int j)
    {
        // -1 stands for no entry, so a swap with an unset index does nothing.
        if (i == -1 || j == -1)
            return;
        int t = a[i];
        a[i] = a[j];
        a[j] = t;
    }

    // Fills out[0..] with the lines of a text resource (ISO-8859-1, '\n' separated, '\r' dropped).
    public void loadStrings(int id, String[] out)
    {
        byte[] data = Assets.getResourceData(id);
        if (data == null)
            return;
        int k = 0;
        int start = 0;
        // i runs up to data.length itself so that a last line without a trailing '\n' is still
        // taken. Lines beyond out.length are dropped.
        for (int i = 0; i <= data.length && k < out.length; i++)
        {
            if (i == data.length || data[i] == '\n')
            {
                // A file that ends in '\n' does not add an empty last entry.
                if (i == data.length && i == start)
                    break;
                // Sized for the whole line. n comes out smaller by each '\r' dropped.
                char[] line = new char[i - start];
                int n = 0;
                for (int j = start; j < i; j++)
                {
                    if (data[j] != '\r')
                        line[n++] = (char) (data[j] & 0xFF);
                }
                out[k++] = new String(line, 0, n);
                start = i + 1;
            }
        }
    }

    public static String[] freeStrings(String[] lines)
    {
        if (lines != null)
        {
            for (int i = 0; i < lines.length; i++)
                lines[i] = null;
        }
        // Always null, so a caller can write x = freeStrings(x).
        return null;
    }

    // ---- pictures and animations

    public static Picture loadPicture(Picture p, int id)
    {
        // An existing picture is reloaded in place and not replaced.
        if (p == null)
            p = new Picture();
        p.loadImage(id, null);
        return p;
    }

    // Team portrait: the picture id as it is; team and size (from spriteFor/spriteSize) are not used.
    public static Picture loadScaled(Picture p, int id, int team, int size)
    {
        return loadPicture(p, id);
    }

    public int spriteFor(int team)
    {
        return team;
    }

    public int spriteSize(int n)
    {
        return n;
    }

    // Animation of a team in the team-panel data: one animation per team.
    public int getTeamAnimation(int team)
    {
        return team;
    }

    // Frame time for a rate of n frames a second.
    public int getAnimationDelay(int n)
    {
        // n must not be 0. n = 25 gives 40 ms.
        return 1000 / n;
    }

    // Animation data dataId drawn from image imageId.
    public static <T extends Animator> T loadAnimator(T a, int dataId, int imageId, boolean unused)
    {
        if (a == null)
            a = (T) new Animator(GameCanvas.game);
        a.setImageIds(new IntHolder(new int[] {imageId}));
        a.load(dataId);
        return a;
    }

    public static boolean intersects(Rect a, Rect b)
    {
        // The edges are half-open: a rect at x 0 width 10 and one at x 10 only touch and do not
        // intersect.
        return a.x < b.x + b.width && b.x < a.x + a.width
            && a.y < b.y + b.height && b.y < a.y + a.height;
    }

    // ---- text style of a renderer (its TextStyle: font slot, text colour)

    // Font slot f, and colour c unless c is -1.
    public static void setFont(TextRenderer r, int f, int c)
    {
        r.style.font = f;
        if (c != -1)
            r.style.textColor = c;
    }

    public static void setTextColor(TextRenderer r, int c)
    {
        r.style.textColor = c;
    }

    // Text area of the renderer.
    public static void setTextArea(TextRenderer r, Rect area)
    {
        r.style.box.set(area);
    }

    public static void setTextStyle(TextRenderer r, TextStyle vs)
    {
        r.setStyle(vs);
    }

    // Background colour used when text is drawn highlighted.
    public static void setHighlightColor(TextRenderer r, int color)
    {
        r.style.backgroundColor = color;
    }

    // Device colour adjustment: nothing to adjust for system fonts.
    public static void applyPalette(TextRenderer r, byte[] palette)
    {
    }

    // Font slot, colour (unless -1) and line spacing.
    public static void configure(TextRenderer r, int f, int c, byte spacing)
    {
        setFont(r, f, c);
        r.style.lineSpacing = spacing;
    }

    public static void configure(TextRenderer r, int value)
    {
        r.style.spanY = value;
    }

    // Back to the default style.
    public static void resetView(TextRenderer r)
    {
        r.setStyle((TextStyle) null);
    }

    public static void resetView(TextView v)
    {
        v.setStyle((RenderParams) null);
    }

    public static void resetTextBox(TextView v)
    {
        resetView(v);
        resetView(v.view); // and its renderer: a card of the match (the series winner's name) leaves its own box there
    }

    // ---- bottom bar

    // Height of the bottom bar: one line of the bar font.
    public static int statusBarHeight()
    {
        // One line of font slot 1 with 2 pixels to spare.
        return labelView.lineHeight((byte) 1) + 2;
    }

    /**
     * Draws the bottom bar: the hint of the status bar, and the soft-key words
     * texts[left] at the left and texts[right] at the right (-1: none).
     */
    public static void drawPanel(int left, int right, boolean unused, ScreenPainter p)
    {
        // Only indices above 0 count, so both 0 and -1 mean no word.
        byte[] leftWord = left > 0 && texts[left] != null ? texts[left].getBytes() : null;
        byte[] rightWord = right > 0 && texts[right] != null ? texts[right].getBytes() : null;
        // These set the room HintBar leaves free at each end, so they must be set before
        // statusBar.draw. There is a 5-pixel gap after the word.
        statusBar.left = leftWord != null ? labelView.measureLineWidth(leftWord, statusBar.font) + 5 : 0;
        statusBar.right = rightWord != null ? labelView.measureLineWidth(rightWord, statusBar.font) + 5 : 0;
        statusBar.draw(p);
        int h = statusBarHeight();
        // The caller's style is saved and restored at the end, so drawing the bar changes nothing
        // for the next text drawn.
        TextStyle saved = new TextStyle(labelView);
        labelView.applyTo(saved);
        labelView.style.font = statusBar.font;
        labelView.style.textColor = statusBar.color;
        // The box is inset 2 pixels at each side of the screen, along the bottom strip of bar
        // height.
        labelView.style.box.set(2, screenHeight - h, screenWidth - 4, h);
        if (leftWord != null)
            labelView.drawText(graphics, 0, 0, leftWord, 0, 2 | 8);
        if (rightWord != null)
            labelView.drawText(graphics, 0, 0, rightWord, 0, 2 | 16);
        labelView.setStyle(saved);
    }
}
