package aero.panasonic.inflight.services.extv;

/**
 * The overhead audio stream of a channel: its multicast address and port.
 */
class OverheadAudioStream {
    private final String address;
    private final String port;

    OverheadAudioStream(String address, String port) {
        this.address = address;
        this.port = port;
    }

    String getAddress() {
        return address;
    }

    String getPort() {
        return port;
    }
}
