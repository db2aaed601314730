/*
 * Converts integers and decimal text to and from Q12 fixed point, and wraps whole-degree angles
 * and gives their sine and cosine in Q12.
 */
package unnamed;

/**
 * Q12 fixed point: 4096 is 1.0. Angles are whole degrees.
 */
public class FixedMath {
    public static int toFixed(int value) {
        return value << 12;
    }

    public static int fromFixed(int value) {
        return value >> 12;
    }

    public static int divide(int a, int b) {
        // Widening to long keeps the shift from overflowing for large a; a zero b throws
        // ArithmeticException.
        return (int)(((long)a << 12) / b);
    }

    // "0.85" -> 3481
    public static int fromString(String text) {
        int dot = text.indexOf('.');
        if (dot < 0) {
            return toFixed(Integer.parseInt(text));
        }
        int whole = dot > 0 ? Integer.parseInt(text.substring(0, dot)) : 0;
        String digits = text.substring(dot + 1);
        int fraction = 0;
        int scale = 1;
        for (int i = 0; i < digits.length(); i++) {
            fraction = fraction * 10 + (digits.charAt(i) - '0');
            scale *= 10;
        }
        int part = (int)(((long)fraction << 12) / scale);
        // The sign is read from the text because "-0.5" parses a whole part of 0; "-1.5" gives
        // -4096 - 2048 = -6144.
        return text.charAt(0) == '-' ? toFixed(whole) - part : toFixed(whole) + part;
    }

    public static int toAngle(int degrees) {
        return wrap(degrees, 360);
    }

    public static int sin(int angle) {
        return (int)(Math.sin(Math.toRadians(angle)) * 4096);
    }

    public static int cos(int angle) {
        return (int)(Math.cos(Math.toRadians(angle)) * 4096);
    }

    public static int wrap(int value, int range) {
        value %= range;
        // Java's % keeps the dividend's sign, so wrap(-30, 360) gives -30 and then 330.
        return value < 0 ? value + range : value;
    }
}
