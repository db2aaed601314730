/*
 * Holds three static settings shared without any instance; their defaults are zero and false.
 */
package unnamed;

public class Options {
    public static int mode;
    public static boolean freeCamera;
    public static int tickRate;
}
