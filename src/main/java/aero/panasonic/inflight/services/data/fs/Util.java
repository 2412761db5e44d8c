package aero.panasonic.inflight.services.data.fs;

import aero.panasonic.inflight.services.utils.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network helpers of the file server event link.
 */
public final class Util {

    private Util() {
    }

    /**
     * The first non-loopback address of this device (IPv4 or IPv6 as asked), "" when there is
     * none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        String host = address.getHostAddress();
                        int zone = host.indexOf('%');
                        return zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Util", "getIPAddress: " + e);
        }
        return "";
    }
}
