package protection.cipher.runtime;

/**
 * The table helper IICoreFlightdataDataSource's decodeString() calls. Only the members its caller
 * uses; it decodes nothing: every position is row 0, column 0, cell 0.
 */
public final class PairTableCipher {
    private PairTableCipher() {
    }

    public static int rowOf(char c, char key) {
        return 0;
    }

    public static int columnOf(char c, char key) {
        return 0;
    }

    public static int shift(int index, char key) {
        return 0;
    }

    public static int cellIndex(int row, int column, char key) {
        return 0;
    }
}
