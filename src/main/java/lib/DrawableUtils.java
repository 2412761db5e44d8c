package lib;

/**
 * The string helper PayPerViewController's unscramble() calls. Only the member its caller uses;
 * it decodes nothing: the block is left as given.
 */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    public static void decodeBlock(char[] block, int[] key, boolean encrypt) {
    }
}
