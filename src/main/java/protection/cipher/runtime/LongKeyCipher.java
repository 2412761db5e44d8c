package protection.cipher.runtime;

/**
 * The helper IICoreSystemDataSource's decodeString() calls. Only the member its caller uses; it
 * decodes nothing: the characters come back as given (an empty array for none).
 */
public final class LongKeyCipher {
    private LongKeyCipher() {
    }

    public static char[] decode(long key, char[] source) {
        return source != null ? source.clone() : new char[0];
    }
}
