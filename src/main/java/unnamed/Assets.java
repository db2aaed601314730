/*
 * Loads each classpath resource "/res/" + id into a byte array and builds three things on it: a
 * sound type guessed from an AMR header, a decoded image, and a recoloured PNG. The recoloured PNG
 * gets a new PLTE chunk and a recomputed CRC before it is decoded. A missing resource gives a null
 * image, and type 1.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Resource access. Every resource id is one classpath file "/res/" + id.
 */
public class Assets {

    public static byte[] getResourceData(int id) {
        InputStream in = Assets.class.getResourceAsStream("/res/" + id);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            int count;
            // Copies 1 KB chunks until read returns -1 at end of stream; any read error returns
            // null instead of partial data.
            while ((count = in.read(chunk)) > 0) {
                out.write(chunk, 0, count);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    // 3 is AMR, anything else plays as MIDI (see SoundPlayer.mimeType)
    public static byte getResourceType(int id) {
        byte[] data = getResourceData(id);
        // Data shorter than five bytes cannot hold the header and is typed 1.
        if (data != null && data.length >= 5 && data[0] == '#' && data[1] == '!'
                && data[2] == 'A' && data[3] == 'M' && data[4] == 'R') {
            return 3;
        }
        return 1;
    }

    public static Image getImage(int id) {
        byte[] data = getResourceData(id);
        if (data == null) {
            return null;
        }
        return Image.createImage(data, 0, data.length);
    }

    // the PNG of resource id with its PLTE chunk replaced by plte (RGB triples)
    public static Image createFromBytes(int id, byte[] plte) {
        byte[] png = getResourceData(id);
        if (png == null) {
            return null;
        }
        // Chunks begin after the 8-byte PNG signature; each is a 4-byte length, a 4-byte type, the
        // data and a 4-byte CRC, hence the step of 12 + length.
        int pos = 8;
        while (pos + 8 <= png.length) {
            int length = readInt(png, pos);
            if (png[pos + 4] == 'P' && png[pos + 5] == 'L' && png[pos + 6] == 'T' && png[pos + 7] == 'E') {
                // At most the chunk length is copied, so the chunk never changes size; a shorter
                // plte leaves the later entries as they were.
                System.arraycopy(plte, 0, png, pos + 8, Math.min(length, plte.length));
                // The CRC covers the type and the data, length + 4 bytes, and is stored big-endian
                // right after the data.
                int crc = crc32(png, pos + 4, length + 4);
                for (int i = 0; i < 4; i++) {
                    png[pos + 8 + length + i] = (byte)(crc >> (24 - 8 * i));
                }
                break;
            }
            pos += 12 + length;
        }
        // Without a PLTE chunk the PNG decodes unchanged.
        return Image.createImage(png, 0, png.length);
    }

    static int readInt(byte[] data, int pos) {
        return (data[pos] & 0xFF) << 24 | (data[pos + 1] & 0xFF) << 16 | (data[pos + 2] & 0xFF) << 8 | (data[pos + 3] & 0xFF);
    }

    static int crc32(byte[] data, int offset, int length) {
        int crc = -1;
        for (int i = offset; i < offset + length; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                // Reflected CRC-32 with polynomial 0xEDB88320, start value all ones and final
                // inversion, as PNG requires.
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xEDB88320 : crc >>> 1;
            }
        }
        return ~crc;
    }

    // nothing is cached: releasing resources only asks for a collection
    public static void collect() {
        System.gc();
    }
}
