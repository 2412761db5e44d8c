/*
 * Groups request types into the services that handle them and bundles small shared helpers: SDK
 * version and build time, hex digests and CRC32, a gzip-plus-Base64 text pair, density conversions
 * and local address checks. The grouping works on enum constant names. The private prefix matcher
 * backs most of the is*Service and is*Request tests, and getServiceType runs those tests in a
 * fixed order and returns the service of the first one that matches. The class holds no state, so
 * every method can be called from any thread in any order.
 */
package aero.panasonic.inflight.services.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import android.util.Base64;

/**
 * Helpers shared by the SDK: its version and build time, the grouping of request types into
 * services, digests, compression and small conversions.
 */
public final class Utils {

    private Utils() {
    }

    /** Version of this SDK build (the VERSION of the BuildConfig files beside its packages). */
    public static String getSdkVersionName() {
        // The value is read from the seatpairing package's BuildConfig, so every SDK module
        // reports that one version string.
        return aero.panasonic.inflight.services.seatpairing.BuildConfig.VERSION;
    }

    /** Build time of this SDK, in ms since the epoch. */
    public static long getSdkBuildTimestamp() {
        return aero.panasonic.inflight.services.seatpairing.BuildConfig.BUILD_TIME;
    }

    /**
     * Matches on the constant's name rather than on a fixed set of constants. Any constant added
     * later whose name starts with a listed prefix joins the group without further changes, and a
     * null type is in no group.
     */
    private static boolean in(RequestType type, String... prefixes) {
        if (type == null) {
            return false;
        }
        for (String prefix : prefixes) {
            if (type.name().startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMetadataService(RequestType t) {
        return in(t, "REQUEST_CATEGORY", "REQUEST_MEDIA_", "REQUEST_GROUP_CATEGORY_MEDIA");
    }

    public static boolean isFlightDataService(RequestType t) {
        return t == RequestType.REQUEST_FLIGHT_DATA;
    }

    public static boolean isBroadcastMapService(RequestType t) {
        return in(t, "REQUEST_FLIGHT_MAP_");
    }

    public static boolean isSeatService(RequestType t) {
        return in(t, "REQUEST_INITIATE_PAIRING", "REQUEST_PED_PAIR_STATUS", "REQUEST_SWITCH_PAIR_MODE",
                "REQUEST_UNPAIR", "REQUEST_REMOTE_MESSAGE_", "REQUEST_GET_SEATSERVICE_CAPABILITY");
    }

    public static boolean isAirportInfoService(RequestType t) {
        return t == RequestType.REQUEST_AIRPORT_INFO_BY_ICAOS;
    }

    public static boolean isSystemService(RequestType t) {
        return in(t, "REQUEST_AVAILABLE_SYSTEM_SERVICES", "REQUEST_SEAT_SERVICES_LIST", "REQUEST_PES_INFO",
                "REQUEST_SERVICE_LIGHT_", "REQUEST_DISPLAY_UNIT_", "REQUEST_APP_SETTINGS_",
                "REQUEST_SEAT_AUDIO_", "REQUEST_ADMIN_");
    }

    public static boolean isParentalControlSetRequest(RequestType t) {
        return t == RequestType.REQUEST_PARENTAL_CONTROL_SET_RATING
                || t == RequestType.REQUEST_PARENTAL_CONTROL_RESET_RATING;
    }

    public static boolean isParentalControlGetRequest(RequestType t) {
        return in(t, "REQUEST_PARENTAL_CONTROL_GET_");
    }

    public static boolean isCatalogRequest(RequestType t) {
        // The adjustment constant also starts with REQUEST_CREW_CATALOG_ITEM, so it is excluded
        // here by name. Callers that test for plain catalog requests therefore never see it,
        // though getServiceType still routes it to SERVICE_CATALOG through its own check.
        return in(t, "REQUEST_SHOPPING_", "REQUEST_HOSPITALITY_", "REQUEST_CREW_CATALOG_ITEM",
                "REQUEST_CREW_CATALOG_ENABLED_", "REQUEST_CREW_INVENTORY_SYNC_TOKEN")
                && !isCatalogAdjustmentRequest(t);
    }

    public static boolean isCatalogAdjustmentRequest(RequestType t) {
        return t == RequestType.REQUEST_CREW_CATALOG_ITEM_COUNT_ADJUSTMENT;
    }

    public static boolean isCatalogPushInventoryRequest(RequestType t) {
        return t == RequestType.REQUEST_CREW_PUSH_INVENTORY;
    }

    public static boolean isCatalogManagementRequest(RequestType t) {
        // The two status requests share the REQUEST_CATALOG_MANAGEMENT_ prefix and are split off
        // here. getServiceType merges them back, so both groups end up on the same service.
        return in(t, "REQUEST_CATALOG_MANAGEMENT_") && !isCatalogStatusRequest(t);
    }

    public static boolean isCatalogStatusRequest(RequestType t) {
        return t == RequestType.REQUEST_CATALOG_MANAGEMENT_CATALOG_STATUS
                || t == RequestType.REQUEST_CATALOG_MANAGEMENT_ORDERING_STATUS;
    }

    public static boolean isSessionRequest(RequestType t) {
        return t == RequestType.REQUEST_CREW_SESSION;
    }

    public static boolean isComponentUploadRequest(RequestType t) {
        return t == RequestType.REQUEST_COMPONENT_UPLOAD;
    }

    public static boolean isServiceDiscoveryRequest(RequestType t) {
        return t == RequestType.REQUEST_AVAILABLE_SERVICE_DISCOVERY;
    }

    public static boolean isAnalyticsRequest(RequestType t) {
        return t == RequestType.REQUEST_ANALYTICS;
    }

    public static boolean isAppLogPostRequest(RequestType t) {
        return t == RequestType.REQUEST_APP_LOG;
    }

    public static boolean isLiveTextNewsRequest(RequestType t) {
        return in(t, "REQUEST_LTN_");
    }

    public static boolean isExtvMetadataRequest(RequestType t) {
        return in(t, "REQUEST_EXTV_METADATA_");
    }

    public static boolean isAdvertisingRequest(RequestType t) {
        return in(t, "REQUEST_ADVERTISING_");
    }

    public static boolean isPayPerViewRequest(RequestType t) {
        return in(t, "REQUEST_PAYPER_VIEW_");
    }

    /** The PPV steps that post a body (start, complete, cancel of a payment transaction). */
    public static boolean isPayPerViewPostRequest(RequestType t) {
        return t == RequestType.REQUEST_PAYPER_VIEW_START_PAYMENT_TRANSACTION
                || t == RequestType.REQUEST_PAYPER_VIEW_COMPLETE_PAYMENT_TRANSACTION
                || t == RequestType.REQUEST_PAYPER_VIEW_CANCEL_PAYMENT_TRANSACTION;
    }

    public static boolean isConnectingGateRequest(RequestType t) {
        return t == RequestType.REQUEST_CONNECTING_GATE_INFO;
    }

    public static boolean isCrewOrderRequest(RequestType t) {
        return in(t, "REQUEST_CREW_ORDER_");
    }

    /** Every crew order step but the plain read posts a body. */
    public static boolean isCrewOrderPostRequest(RequestType t) {
        // Only REQUEST_CREW_ORDER_GET_ORDER is left out, so a new crew order constant is treated
        // as posting a body unless it is added to this test.
        return isCrewOrderRequest(t) && t != RequestType.REQUEST_CREW_ORDER_GET_ORDER;
    }

    public static boolean isEPGRequest(RequestType t) {
        return in(t, "REQUEST_EPG_");
    }

    public static boolean isRoutesInfoRequest(RequestType t) {
        return t == RequestType.REQUEST_ROUTES_INFO;
    }

    public static boolean isExConnectRequest(RequestType t) {
        return in(t, "REQUEST_EXCONNECT_");
    }

    public static boolean isExConnectPostRequest(RequestType t) {
        return t == RequestType.REQUEST_EXCONNECT_ENABLE_DEVICE_FOR_WHITELIST;
    }

    public static boolean isExConnectGetRequest(RequestType t) {
        // Defined as the complement of the single post request, so any other REQUEST_EXCONNECT_
        // constant counts as a GET.
        return isExConnectRequest(t) && !isExConnectPostRequest(t);
    }

    public static boolean isPassengerDataRequest(RequestType t) {
        return t == RequestType.REQUEST_PASSENGER_DATA;
    }

    public static boolean isImageRequest(RequestType t) {
        // Prefix matching widens each entry. For example, REQUEST_MEDIA_META_IMAGE also matches
        // REQUEST_MEDIA_META_IMAGE_V2.
        return in(t, "REQUEST_MEDIA_META_IMAGE", "REQUEST_SHOPPING_CATEGORY_IMAGE",
                "REQUEST_HOSPITALITY_CATEGORY_IMAGE", "REQUEST_LTN_IMAGE", "REQUEST_EXTV_METADATA_POSTER_IMAGE",
                "REQUEST_EXTV_METADATA_SYNOPSIS_IMAGE", "REQUEST_EPG_GET_IMAGES", "REQUEST_FLIGHT_MAP_IMAGE");
    }

    public static ServiceType getServiceType(RequestType t) {
        return getServiceType(t, false);
    }

    /** {@code useGroundServer} sends a metadata request to the ground metadata service. */
    public static ServiceType getServiceType(RequestType t, boolean useGroundServer) {
        // This check must stay ahead of the metadata test. REQUEST_MEDIA_META_IMAGE_V2 starts with
        // REQUEST_MEDIA_, so it would otherwise be routed to the metadata service.
        if (t == RequestType.REQUEST_MEDIA_META_IMAGE_V2) return ServiceType.SERVICE_METADATA_IMAGE_V2;
        if (isMetadataService(t)) return useGroundServer ? ServiceType.SERVICE_GRND_METADATA : ServiceType.SERVICE_METADATA;
        if (isFlightDataService(t)) return ServiceType.SERVICE_FLIGHTDATA;
        if (isBroadcastMapService(t)) return ServiceType.SERVICE_BROADCASTMAP;
        if (isSeatService(t)) return ServiceType.SERVICE_SEATPAIRING;
        if (isAirportInfoService(t)) return ServiceType.SERVICE_AIRPORTINFO;
        if (isSystemService(t)) return ServiceType.SERVICE_SYSTEMSERVICE;
        if (isParentalControlGetRequest(t) || isParentalControlSetRequest(t)) return ServiceType.SERVICE_PARENTAL_CONTROL;
        if (isCatalogManagementRequest(t) || isCatalogStatusRequest(t)) return ServiceType.SERVICE_CREW_CATALOG_MANAGEMENT;
        if (isCatalogRequest(t) || isCatalogAdjustmentRequest(t) || isCatalogPushInventoryRequest(t)) return ServiceType.SERVICE_CATALOG;
        if (isSessionRequest(t)) return ServiceType.SERVICE_SESSION;
        if (isComponentUploadRequest(t)) return ServiceType.SERVICE_COMPONENT;
        if (isServiceDiscoveryRequest(t)) return ServiceType.SERVICE_SERVICEDISCOVERY;
        if (isAnalyticsRequest(t)) return ServiceType.SERVICE_ANALYTICS;
        if (isAppLogPostRequest(t)) return ServiceType.SERVICE_APP_LOG;
        if (isLiveTextNewsRequest(t)) return ServiceType.SERVICE_LIVE_TEXT_NEWS;
        if (isExtvMetadataRequest(t)) return ServiceType.SERVICE_EXTV_METADATA;
        if (isAdvertisingRequest(t)) return ServiceType.SERVICE_ADVERTISING;
        if (isPayPerViewRequest(t)) return ServiceType.SERVICE_PAYMENT_CLIENT;
        if (isConnectingGateRequest(t)) return ServiceType.SERVICE_CONNECTING_GATE;
        if (isCrewOrderRequest(t)) return ServiceType.SERVICE_CREW_ORDER;
        if (isEPGRequest(t)) return ServiceType.SERVICE_EPG;
        if (isRoutesInfoRequest(t)) return ServiceType.SERVICE_ROUTES_INFO;
        if (isExConnectRequest(t)) return ServiceType.SERVICE_EXCONNECT;
        if (isPassengerDataRequest(t)) return ServiceType.SERVICE_PASSENGER_DATA;
        // Reached for a null type and for any constant that no test above claims, so callers must
        // handle a null service.
        return null;
    }

    /**
     * Hashes the UTF-8 bytes of the text and writes each byte as two lowercase hex digits. The
     * 0xff mask keeps a negative byte such as -1 from sign-extending, so it becomes "ff". The
     * result is 32 characters for MD5 and 64 for SHA-256.
     */
    private static String digest(String algorithm, String text) throws NoSuchAlgorithmException {
        byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static String computeMD5(String text) throws NoSuchAlgorithmException {
        return digest("MD5", text);
    }

    public static String computeSHA256(String text) throws NoSuchAlgorithmException {
        return digest("SHA-256", text);
    }

    /**
     * CRC32 is an unsigned 32-bit value, so it comes back as a long between 0 and 4294967295.
     */
    public static long computeCRC32Cksum(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }

    /** Gzip, then Base64 without line breaks. */
    public static String compress(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Try-with-resources closes the gzip stream before the buffer is read. Closing writes the
        // gzip trailer, and without it the output could not be decompressed.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String uncompress(String text) throws IOException {
        // The reverse of compress: Base64 decoding, then gunzip, then UTF-8. Data that is not
        // valid gzip raises an IOException.
        byte[] data = Base64.decode(text, Base64.DEFAULT);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            byte[] buf = new byte[4096];
            int n;
            // The loop stops once read returns -1 at the end of the stream.
            while ((n = gzip.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }

    /** Rounds to two decimals (a progress percentage). */
    public static float format(float value) {
        // For example, 45.678 becomes 4567.8, rounds to 4568 and is divided back to 45.68.
        return Math.round(value * 100f) / 100f;
    }

    /** Converts a skin size, given in density-independent units, to this device's pixels. */
    public static int convertSizeToDeviceDependent(int size, Context context) {
        // For example, 45 at density 1.5 gives 67.5, which Math.round turns into 68.
        return Math.round(size * context.getResources().getDisplayMetrics().density);
    }

    public static int convertSizeToDeviceDependent(int size, Activity activity) {
        // The cast selects the Context overload, because calling with the Activity itself would
        // resolve back to this method.
        return convertSizeToDeviceDependent(size, (Context) activity);
    }

    public static float convertPixelsToDp(float px) {
        // Uses the system resources, so no context is needed. For example, 96 px at density 2.0
        // gives 48.
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    /** First non-loopback IPv4 address of this device, or null. */
    public static String getLocalHostAddress() {
        try {
            // Walks the interfaces and their addresses in the order the platform lists them and
            // returns the first match. IPv6 addresses are skipped by the Inet4Address test.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while listing interfaces ends the search and is logged, and the method
            // then returns null.
            Log.e("Utils", "getLocalHostAddress: " + e);
        }
        return null;
    }

    /** True when {@code ip} is one of this device's own addresses. */
    public static boolean isLocal(String ip) {
        if (ip == null) {
            return false;
        }
        try {
            // A literal address is parsed without a lookup, while a host name may trigger a DNS
            // lookup.
            InetAddress address = InetAddress.getByName(ip);
            // Loopback is tested first because the interface lookup finds only addresses bound to
            // an interface. An unresolvable name falls into the catch and counts as not local.
            return address.isLoopbackAddress() || NetworkInterface.getByInetAddress(address) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** The moving-map image library (libimagestream) ships only with seatback builds. */
    public static boolean isBroadcastMapLibInstalled() {
        try {
            // On success the library stays loaded in the process.
            System.loadLibrary("imagestream");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
