package cipher.runtime.core;

/**
 * The table helper ServerHostManager's HostFetchTask.decodeChars() calls. Only the members its
 * caller uses; it decodes nothing: every position is row 0, column 0, cell 0.
 */
public final class SystemCode {
    private SystemCode() {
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
