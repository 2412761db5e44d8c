package cipher;

/**
 * The block helper GetBatchedMediaMetadataListRequest's string decoding calls. Only the member its
 * caller uses; it decodes nothing: the block is left as given.
 */
public final class CharCipher {
    private CharCipher() {
    }

    public static void transform(char[] block, int[] key, boolean encrypt) {
    }
}
