package aero.panasonic.inflight.services.service;

final class ServerRequestGenerator {
    private static char[] decodeChars;
    private static long cachedThreadId;

    // Resets the static decoding state to its initial values.
    static void initialize() {
        cachedThreadId = -6126694007998808956L;
        decodeChars = new char[]{};
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
