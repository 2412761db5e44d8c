package cipher;

/**
 * The pair helper InFlightCipher's string decoding calls. Only the member its caller uses; it
 * decodes nothing: the pair is left as given.
 */
public final class MarketingCloudSdkFacade {
    private MarketingCloudSdkFacade() {
    }

    public static void transform(char[] pair, char a, char b, char c, char d) {
    }
}
