package cipher;

/**
 * The state-stepping helper LogAdRequest's string decoding calls. Only the member its caller
 * uses; it decodes nothing: the state is left as given.
 */
public final class AppComponent {
    private AppComponent() {
    }

    public static void advance(char[] keyState, char[] seedState, int index) {
    }
}
