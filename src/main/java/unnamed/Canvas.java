/*
 * Hosts the game on a full-screen MIDP canvas. setState(2) starts a thread that runs each frame in
 * order: tick, render into an off-screen image sized to the canvas, show that image, run the sound
 * player, then sleep for the rest of about 50 ms. Key events arrive on the event thread and are
 * latched under the object lock. updateKeys turns those latches into pressed, held and released
 * flags for each frame. The class also keeps one record store per save slot and a static
 * big-endian byte stream for reading and writing save data.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The MIDP host of the game: a full-screen canvas that runs the game loop on its own thread,
 * turns MIDP key events into the game's key numbers, and holds the save stream.
 */
public abstract class Canvas extends javax.microedition.lcdui.Canvas implements Runnable {
    /**
     * Target frame length in milliseconds, about 20 frames a second.
     */
    static final int FRAME_TIME = 50;
    /**
     * Key numbers run from 0 to 31; mapKey yields at most 29.
     */
    static final int KEY_COUNT = 32;

    MIDlet parent;
    Thread loop;
    /**
     * Set from the thread that calls setState and read by the loop thread, so it is volatile;
     * clearing it ends the loop after the current frame.
     */
    volatile boolean running;

    Image backImage;
    Graphics backGraphics;

    // latches set on the event thread, read once a frame by updateKeys()
    boolean[] down = new boolean[KEY_COUNT];
    /**
     * wentDown and wentUp collect events between two updateKeys calls, so a press and release
     * inside one frame still show up.
     */
    boolean[] wentDown = new boolean[KEY_COUNT];
    boolean[] wentUp = new boolean[KEY_COUNT];
    /**
     * The down state at the previous updateKeys, used for held.
     */
    boolean[] wasDown = new boolean[KEY_COUNT];
    boolean[] pressed = new boolean[KEY_COUNT];
    boolean[] held = new boolean[KEY_COUNT];
    boolean[] released = new boolean[KEY_COUNT];

    public SoundPlayer soundPlayer;
    public boolean soundEnabled;

    // save stream: record/readPos for loading, buffer/writePos for saving
    public static byte[] record;
    public static int readPos;
    public static byte[] buffer;
    public static int writePos;

    public Canvas(MIDlet midlet) {
        this.parent = midlet;
        setFullScreenMode(true);
    }

    public abstract void tick();

    public abstract void render(Graphics graphics);

    public void setState(int newState) {
        // The first state 2 calls handleCommand(0) and then starts the loop; later state 2 calls
        // count as a resume with handleCommand(2). State 3 ends the MIDlet at once, without
        // waiting for the loop to exit.
        if (newState == 2) {
            if (loop == null) {
                handleCommand(0);
                running = true;
                loop = new Thread(this);
                loop.start();
            } else {
                handleCommand(2);
            }
        } else if (newState == 3) {
            running = false;
            parent.notifyDestroyed();
        }
    }

    /**
     * Hook for subclasses: 0 on start, 1 when hidden, 2 when shown or resumed.
     */
    public void handleCommand(int command) {
    }

    protected void hideNotify() {
        handleCommand(1);
    }

    protected void showNotify() {
        handleCommand(2);
    }

    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            // Rebuilt on the first frame and whenever the canvas size changes.
            if (backImage == null || backImage.getWidth() != getWidth() || backImage.getHeight() != getHeight()) {
                backImage = Image.createImage(getWidth(), getHeight());
                backGraphics = backImage.getGraphics();
            }
            tick();
            render(backGraphics);
            // serviceRepaints blocks until paint has copied the back image, so the next tick never
            // draws into an image that is still being shown.
            refresh();
            if (soundPlayer != null) {
                soundPlayer.run();
            }
            // Example: a 30 ms frame sleeps 20 ms; a 60 ms frame still sleeps 1 ms to yield.
            long wait = FRAME_TIME - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 0 ? wait : 1);
            } catch (InterruptedException e) {
            }
        }
    }

    protected void paint(Graphics g) {
        if (backImage != null) {
            g.drawImage(backImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void refresh() {
        repaint();
        serviceRepaints();
    }

    public int getScreenWidth() {
        return getWidth();
    }

    public int getScreenHeight() {
        return getHeight();
    }

    // ---- keys

    int mapKey(int code) {
        // Digit keys map to 16 to 25; KEY_NUM5 (53) gives 21.
        if (code >= KEY_NUM0 && code <= KEY_NUM9) {
            return 16 + code - KEY_NUM0;
        }
        switch (code) {
            // These raw codes become 27 and the three below become 29 before getGameAction is
            // consulted.
            case -6:
            case -21:
            case 21:
                return 27;
            case -7:
            case -22:
            case 22:
                return 29;
        }
        int action;
        try {
            action = getGameAction(code);
        } catch (IllegalArgumentException e) {
            return 0;
        }
        // The MIDP action constants serve as key numbers: UP 1, LEFT 2, RIGHT 5, DOWN 6, FIRE 8.
        // Other actions give 0 and are ignored.
        switch (action) {
            case UP:
            case DOWN:
            case LEFT:
            case RIGHT:
            case FIRE:
                return action;
        }
        return 0;
    }

    /**
     * Synchronized with updateKeys, so an event cannot land halfway through a frame's snapshot.
     */
    protected synchronized void keyPressed(int code) {
        int key = mapKey(code);
        if (key != 0) {
            down[key] = true;
            wentDown[key] = true;
        }
    }

    protected synchronized void keyReleased(int code) {
        int key = mapKey(code);
        if (key != 0) {
            down[key] = false;
            wentUp[key] = true;
        }
    }

    /**
     * Example: a key pressed and released between two calls shows both pressed and released as
     * true, and held as false.
     */
    public synchronized void updateKeys() {
        for (int key = 0; key < KEY_COUNT; key++) {
            pressed[key] = wentDown[key];
            released[key] = wentUp[key];
            // Held needs the key down at this call and at the previous one.
            held[key] = down[key] && wasDown[key];
            wasDown[key] = down[key];
            wentDown[key] = false;
            wentUp[key] = false;
        }
    }

    /**
     * key must be between 0 and 31.
     */
    public boolean isKeyPressed(byte key) {
        return pressed[key];
    }

    public boolean isKeyHeld(byte key) {
        return held[key];
    }

    public boolean isKeyReleased(byte key) {
        return released[key];
    }

    // ---- sound

    public void updateSoundState(boolean force) {
        soundEnabled = MidiPlayer.enabled;
    }

    // ---- images

    public static void applyPalette(byte[] rgb) {
    }

    public static void getRGB(Image image, int[] out, int offset, int scan, int x, int y, int width, int height) {
        image.getRGB(out, offset, scan, x, y, width, height);
    }

    public static Image createImage(int[] rgb, int width, int height, boolean alpha) {
        return Image.createRGBImage(rgb, width, height, alpha);
    }

    // ---- record store

    public byte[] openRecord(int id) {
        byte[] data = null;
        try {
            // One store per slot, named "save" + id, holding record 1; a missing store is not
            // created, so loading it throws and returns null.
            RecordStore store = RecordStore.openRecordStore("save" + id, false);
            if (store.getNumRecords() > 0) {
                data = store.getRecord(1);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            data = null;
        }
        return data;
    }

    public void saveRecord(int id, byte[] data) {
        RecordStore store = null;
        try {
            // Created on first save; record 1 is added once and overwritten afterwards. Errors are
            // swallowed, and the store is always closed.
            store = RecordStore.openRecordStore("save" + id, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (store != null) {
                    store.closeRecordStore();
                }
            } catch (Exception e) {
            }
        }
    }

    // ---- save stream

    static boolean canRead(int count) {
        // An overrun moves readPos to the end, so that read and every later read return 0, false
        // or "". record must be set before any read.
        if (readPos + count > record.length) {
            readPos = record.length;
            return false;
        }
        return true;
    }

    public static byte readByte() {
        if (!canRead(1)) {
            return 0;
        }
        return record[readPos++];
    }

    public static boolean readBoolean() {
        return readByte() != 0;
    }

    public static int readInt() {
        if (!canRead(4)) {
            return 0;
        }
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Big-endian: the first byte is the high byte.
            value = value << 8 | (record[readPos++] & 0xFF);
        }
        return value;
    }

    public static String readString() {
        if (!canRead(2)) {
            return "";
        }
        // A 2-byte big-endian length, then one byte per character, read as 0 to 255.
        int length = (record[readPos] & 0xFF) << 8 | (record[readPos + 1] & 0xFF);
        readPos += 2;
        if (!canRead(length)) {
            return "";
        }
        StringBuffer text = new StringBuffer(length);
        for (int i = 0; i < length; i++) {
            text.append((char)(record[readPos++] & 0xFF));
        }
        return text.toString();
    }

    static void reserve(int count) {
        if (writePos + count > buffer.length) {
            // Grows to twice the size or to exactly what is needed, whichever is larger; length 16
            // with writePos 15 and 4 more bytes gives 32. buffer must be set before the first
            // write.
            byte[] grown = new byte[Math.max(buffer.length << 1, writePos + count)];
            System.arraycopy(buffer, 0, grown, 0, writePos);
            buffer = grown;
        }
    }

    public static void writeByte(byte value) {
        reserve(1);
        buffer[writePos++] = value;
    }

    public static void writeBoolean(boolean value) {
        writeByte((byte)(value ? 1 : 0));
    }

    public static void writeInt(int value) {
        reserve(4);
        for (int shift = 24; shift >= 0; shift -= 8) {
            buffer[writePos++] = (byte)(value >> shift);
        }
    }

    public static void writeHeader(String text) {
        int length = text.length();
        reserve(2 + length);
        // Each character keeps only its low byte, matching how readString decodes it.
        buffer[writePos++] = (byte)(length >> 8);
        buffer[writePos++] = (byte)length;
        for (int i = 0; i < length; i++) {
            buffer[writePos++] = (byte)text.charAt(i);
        }
    }
}
