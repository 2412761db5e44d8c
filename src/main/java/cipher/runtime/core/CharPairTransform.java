package cipher.runtime.core;

/**
 * The pair helper ServerHostManager's decodeString() calls. Only the member its caller uses; it
 * decodes nothing: the pair is left as given.
 */
public final class CharPairTransform {
    private CharPairTransform() {
    }

    public static void apply(char[] pair, char a, char b, char c, char d) {
    }
}
