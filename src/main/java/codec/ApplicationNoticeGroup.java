package codec;

/**
 * The string helper MediaRequest's decode() calls. Only the member its caller uses; it decodes
 * nothing: it hands back a copy of the characters as given.
 */
public final class ApplicationNoticeGroup {
    private ApplicationNoticeGroup() {
    }

    public static char[] decode(long key, char[] chars) {
        return chars.clone();
    }
}
