package cipher.engine.algorithm;

/**
 * The pair helper IICoreEventObserver's decryptString() calls. Only the member its caller uses;
 * it decodes nothing: the pair is left as given.
 */
public final class CharPairCipher {
    private CharPairCipher() {
    }

    public static void decode(char[] pair, char a, char b, char c, char d) {
    }
}
