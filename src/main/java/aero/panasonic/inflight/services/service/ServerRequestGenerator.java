/*
 * Builds the parts of outgoing HTTP requests for many request types. formReqURL makes the base URL
 * from a fixed scheme, a host from ServerHostManager and a per-type path from a shared character
 * table, plus a caller-supplied suffix. formQueryParam turns a request Parcelable into a query
 * string that, when non-empty, mostly starts with '?'. The two formPostParam overloads turn a
 * body, or a payload and token, into a map of POST fields. All members are static and share
 * class-level counters, and the static initializer fills the character table and key before any
 * path lookup can run.
 */
package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.utils.ServerHostManager;

import android.os.Looper;
import aero.panasonic.inflight.services.ifedataservice.aidl.AdvertisingRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.AirportInfoRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.CatalogFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.CatalogManagementRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.ConnectingGateRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.CrewOrderRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.EPGFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.ExConnectRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.ExtvMetadataRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.LtnRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.PassengerDataRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.PayPerViewRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.RoutesFilterParcelable;
import aero.panasonic.inflight.services.utils.Log;
import android.os.Parcelable;
import android.text.TextUtils;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import aero.panasonic.inflight.services.ifedataservice.aidl.AnalyticsFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.ComponentFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.CrewSessionFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.ParentalControlRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.SeatPairingRequestParcelable;
import aero.panasonic.inflight.services.utils.Utils;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import aero.panasonic.inflight.crew.services.cmifileupload.FileUpload;
import aero.panasonic.inflight.crew.services.cmifileupload.FileUploadJson;
import java.util.Iterator;

/**
 *
 * The job of this class is to generate the proper URL strings for every supported server request type.
 */
final class ServerRequestGenerator {
    /**
     * Log tag passed to every Log.v and Log.e call in the class, so all output from these builders
     * can be filtered under one name.
     */
    private static final String TAG;

    // Encrypted character table read by decryptString
    private static char[] encryptedChars;

    /**
     * Holds the scheme text written first into every URL that formReqURL builds from a scheme and
     * a host. Its value is set once in the static initializer and never reassigned afterwards.
     */
    private static String protocolPrefix;

    // Key applied by decryptString
    private static long decryptionKey;

    // Counters driving the opaque branch checks
    private static int opaqueSeed;
    private static int opaqueState;

    static {
        // TAG and protocolPrefix get their values here, before initDecryptionKeys runs, so both
        // are ready by the time any static method can be called.
        TAG = "ServerRequestGenerator";
        // Every request type that the first switch of formReqURL names ends up with this one
        // prefix. No branch in the class chooses any other scheme.
        protocolPrefix = "https://";
        opaqueState = 1;
        // Has to run here, before any formReqURL call. decryptString indexes encodedChars and
        // multiplies by decodeKey, and those hold only their defaults (null and 0) until
        // initDecryptionKeys copies in the values that initialize sets. Because this is a static
        // initializer, the JVM runs it once, before the first static method call on the class.
        initDecryptionKeys();
        int i = opaqueSeed + 13;
        opaqueState = i % 128;
        int i1 = i % 2;
    }

    /** Forms a proper Server Request URL based on the respective request type param
     * @return Server Request String URL - based on {@code request} and then based on {@code useGroundServer}. */
    protected static String formReqURL(final RequestType request, final String urlParam, final boolean useGroundServer) {
        // Builds the URL in three stages: scheme, then host, then a per-type tail. The tail takes
        // one of three shapes. It is a table path followed by urlParam, or a table path alone with
        // urlParam ignored, or urlParam alone, where the buffer is cleared first and urlParam must
        // already be a complete URL. The same RequestType and arguments always give the same path
        // for the same host.
        final StringBuffer url = new StringBuffer();
        // Set at declaration so that the first group of cases, which only break, keep this prefix
        // without assigning it again.
        String scheme = protocolPrefix;
        String hostname;
        // This first switch picks only the scheme; the path comes from the second switch below.
        // Each named group assigns protocolPrefix, and any type not named falls to the default and
        // gets null.
        switch (request) {
            case REQUEST_CATEGORY:
            case REQUEST_CATEGORY_MEDIA:
            case REQUEST_GROUP_CATEGORY_MEDIA:
            case REQUEST_MEDIA_AGGREGATE:
            case REQUEST_MEDIA_METADATA:
            case REQUEST_MEDIA_METADATA_LIST:
            case REQUEST_MEDIA_META_IMAGE:
            case REQUEST_MEDIA_SEARCH:
            case REQUEST_MEDIA_SEARCH_BY_FIELD:
            case REQUEST_FLIGHT_DATA:
            case REQUEST_FLIGHT_MAP_AVAILABLE_RESOLUTION:
            case REQUEST_FLIGHT_MAP_IMAGE:
            case REQUEST_AIRPORT_INFO_BY_ICAOS:
            case REQUEST_AVAILABLE_SYSTEM_SERVICES:
            case REQUEST_SEAT_SERVICES_LIST:
            case REQUEST_MEDIA_META_IMAGE_V2:
                // Media, flight-map, airport and service-list types reach here and keep the scheme
                // given at declaration.
                break;
            case REQUEST_INITIATE_PAIRING:
            case REQUEST_INITIATE_PAIRING_WITH_PASSCODE:
            case REQUEST_UNPAIR:
            case REQUEST_PED_PAIR_STATUS:
            case REQUEST_SWITCH_PAIR_MODE:
            case REQUEST_REMOTE_MESSAGE_ASYNC:
            case REQUEST_REMOTE_MESSAGE_SYNC:
                scheme = protocolPrefix;
                break;
            case REQUEST_PARENTAL_CONTROL_GET_RATINGS:
            case REQUEST_PARENTAL_CONTROL_GET_RATING:
            case REQUEST_PARENTAL_CONTROL_RESET_RATING:
            case REQUEST_PARENTAL_CONTROL_SET_RATING:
                scheme = protocolPrefix;
                break;
            case REQUEST_SHOPPING_CATALOGS:
            case REQUEST_SHOPPING_CATALOG_CATEGORIES:
            case REQUEST_SHOPPING_CATEGORY_ITEMS:
            case REQUEST_SHOPPING_CATEGORY_IMAGE:
            case REQUEST_SHOPPING_CATALOG_SEARCH:
            case REQUEST_HOSPITALITY_CATALOGS:
            case REQUEST_HOSPITALITY_CATALOG_CATEGORIES:
            case REQUEST_HOSPITALITY_CATEGORY_ITEMS:
            case REQUEST_HOSPITALITY_CATEGORY_IMAGE:
            case REQUEST_HOSPITALITY_CATALOG_SEARCH:
            case REQUEST_CREW_CATALOG_ITEM_LIST:
            case REQUEST_CREW_CATALOG_ENABLED_ITEM_LIST:
            case REQUEST_CREW_CATALOG_ENABLED_CATALOGS:
            case REQUEST_CREW_CATALOG_ITEM:
                scheme = protocolPrefix;
                break;
            case REQUEST_CREW_SESSION:
            case REQUEST_CREW_CATALOG_ITEM_COUNT_ADJUSTMENT:
            case REQUEST_CREW_INVENTORY_SYNC_TOKEN:
            case REQUEST_CREW_PUSH_INVENTORY:
                scheme = protocolPrefix;
                break;
            case REQUEST_COMPONENT_UPLOAD:
                scheme = protocolPrefix;
                break;
            case REQUEST_AVAILABLE_SERVICE_DISCOVERY:
            case REQUEST_ANALYTICS:
                scheme = protocolPrefix;
                break;
            case REQUEST_LTN_ARTICLE:
            case REQUEST_LTN_CATEGORIES:
            case REQUEST_LTN_CURRENT_WEATHER:
            case REQUEST_LTN_FORECAST_WEATHER:
            case REQUEST_LTN_IMAGE:
            case REQUEST_LTN_PROVIDER:
                scheme = protocolPrefix;
                break;
            case REQUEST_EXTV_METADATA_COMMISSIONING_STATUS:
            case REQUEST_EXTV_METADATA_STATION_STATUS:
            case REQUEST_EXTV_METADATA_AVAILABLE_STATIONS:
            case REQUEST_EXTV_METADATA_POSTER_IMAGE:
            case REQUEST_EXTV_METADATA_SYNOPSIS_IMAGE:
                scheme = protocolPrefix;
                break;
            case REQUEST_ADVERTISING_BANNER:
            case REQUEST_ADVERTISING_INTERSTITIAL:
            case REQUEST_ADVERTISING_VIDEO:
                scheme = protocolPrefix;
                break;
            case REQUEST_PAYPER_VIEW_CHECK_PURCHASE_REQUIRED:
            case REQUEST_PAYPER_VIEW_CHECK_PAYMENT_REQUIRED:
            case REQUEST_PAYPER_VIEW_GET_PAYMENT_FORM:
            case REQUEST_PAYPER_VIEW_CHECK_PAYMENT_TRANSACTION:
            case REQUEST_PAYPER_VIEW_COMPLETE_PAYMENT_TRANSACTION:
            case REQUEST_PAYPER_VIEW_START_PAYMENT_TRANSACTION:
            case REQUEST_PAYPER_VIEW_CANCEL_PAYMENT_TRANSACTION:
                scheme = protocolPrefix;
                break;
            case REQUEST_CONNECTING_GATE_INFO:
                scheme = protocolPrefix;
                break;
            case REQUEST_CREW_ORDER_GET_ORDER:
            case REQUEST_CREW_ORDER_TO_CART:
            case REQUEST_CREW_ORDER_PROCESS_ORDER:
            case REQUEST_CREW_ORDER_REVERT_ORDER:
            case REQUEST_CREW_ORDER_COMPLETE_ORDER:
            case REQUEST_CREW_ORDER_FORCE_COMPLETE_ORDER:
            case REQUEST_CREW_ORDER_FULFILL_ORDER:
            case REQUEST_CREW_ORDER_CANCEL_ORDER:
            case REQUEST_CREW_ORDER_REFUND_ORDER:
                scheme = protocolPrefix;
                break;
            case REQUEST_CATALOG_MANAGEMENT_ENABLE_CATALOG:
            case REQUEST_CATALOG_MANAGEMENT_DISABLE_CATALOG:
            case REQUEST_CATALOG_MANAGEMENT_CATALOG_STATUS:
            case REQUEST_CATALOG_MANAGEMENT_ENABLE_ORDERING:
            case REQUEST_CATALOG_MANAGEMENT_DISABLE_ORDERING:
            case REQUEST_CATALOG_MANAGEMENT_ORDERING_STATUS:
                scheme = protocolPrefix;
                break;
            case REQUEST_EPG_GET_CHANNELS:
            case REQUEST_EPG_GET_PROGRAMS:
            case REQUEST_EPG_GET_CATEGORIES:
            case REQUEST_EPG_SEARCH_PROGRAMS:
                scheme = protocolPrefix;
                break;
            case REQUEST_ROUTES_INFO:
                scheme = protocolPrefix;
                break;
            case REQUEST_EXCONNECT_CHECK_CAPTCHA_REQUIREMENT:
            case REQUEST_EXCONNECT_STATUS:
            case REQUEST_EXCONNECT_WISP:
            case REQUEST_EXCONNECT_ENABLE_DEVICE_FOR_WHITELIST:
                scheme = protocolPrefix;
                break;
        case REQUEST_PASSENGER_DATA:
            scheme = protocolPrefix;
            break;
        default:
            // Types named in neither group, such as REQUEST_EPG_GET_IMAGES, get a null scheme. For
            // that type the second switch replaces the whole buffer with urlParam, so the null
            // prefix never reaches the returned string.
            scheme = null;
            break;
        }

        // Scratch value that is read only by the parity test in the shopping-image case below.
        int i = 0;
        // Ground requests take their host from getGrndServerHostName, whichever thread calls. Air
        // requests choose between two getters based on the calling thread.
        if (useGroundServer) {
            int i1 = opaqueState + 93;
            opaqueSeed = i1 % 128;
            if (i1 % 2 != 0) {
                hostname = ServerHostManager.getInstance().getGrndServerHostName();
                int length = ((Object[]) null).length;
            } else {
                hostname = ServerHostManager.getInstance().getGrndServerHostName();
            }
        } else {
            // Compares the current thread's id with the main Looper's thread id to tell whether
            // this is the Android UI thread. The UI thread uses getAirServerHostName, and every
            // other thread uses getAirServerHostNameSync.
            if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
                int i1 = opaqueState + 27;
                opaqueSeed = i1 % 128;
                int i2 = i1 % 2;
                hostname = ServerHostManager.getInstance().getAirServerHostName();
            } else {
                // Off the main thread the Sync getter is used. Which of the two getters a call
                // reaches depends only on the calling thread, not on the request type.
                hostname = ServerHostManager.getInstance().getAirServerHostNameSync();
            }
        }

        { //Append the protocol string to the buffer
            // The scheme goes in before the host. For the replace cases below, both are thrown
            // away when the buffer is overwritten with urlParam.
            url.append(scheme);
        }

        // Append the hostname
        url.append(hostname);

        // This second switch adds the tail. For most types decryptString returns the fixed path by
        // offset, key and length into the shared table. intern returns the pooled String, so
        // repeated calls for one type share one instance.
        switch (request) {
            case REQUEST_CATEGORY:
                // urlParam is concatenated with no separator. Any '/', '?' or '&' it needs must
                // already be part of it, for example a string returned by formQueryParam, which
                // begins with '?' when it has content.
                url.append(decryptString(0, '\uac2d', 41).intern() + urlParam);
                break;
            case REQUEST_CATEGORY_MEDIA:
                url.append(decryptString(41, '\u9262', 45).intern() + urlParam);
                break;
            case REQUEST_GROUP_CATEGORY_MEDIA:
                url.append(decryptString(86, '\0', 56).intern() + urlParam);
                break;
            case REQUEST_MEDIA_AGGREGATE:
                url.append(decryptString(142, '\0', 42).intern() + urlParam);
                break;
            case REQUEST_MEDIA_METADATA:
                url.append(decryptString(184, '\u2b4d', 45).intern() + urlParam);
                break;
            case REQUEST_MEDIA_METADATA_LIST:
                url.append(decryptString(229, '\u5135', 50).intern() + urlParam);
                break;
            case REQUEST_MEDIA_META_IMAGE:
                // Image requests discard scheme and host: replace(0, length, urlParam) leaves
                // exactly urlParam. So urlParam must be an absolute URL, and the ground or air
                // host choice above has no effect on the result.
                url.replace(0, url.length(), urlParam);
                break;
            case REQUEST_MEDIA_SEARCH:
                // REQUEST_MEDIA_SEARCH and REQUEST_MEDIA_SEARCH_BY_FIELD read the same table slice
                // (279, '\0', 37). They therefore get the same path and differ only in the
                // urlParam the caller passes.
                url.append(decryptString(279, '\0', 37).intern() + urlParam);
                break;
            case REQUEST_MEDIA_SEARCH_BY_FIELD:
                url.append(decryptString(279, '\0', 37).intern() + urlParam);
                break;
            case REQUEST_FLIGHT_DATA:
                // The only path written as a literal, and urlParam is not used. With host H the
                // result is the scheme, then H, then /inflight/services/flightdata/v2/flightdata,
                // whatever urlParam holds.
                url.append("/inflight/services/flightdata/v2/flightdata");
                break;
            case REQUEST_FLIGHT_MAP_AVAILABLE_RESOLUTION:
                // The resolution lookup appends its path only, so any urlParam passed for this
                // type is ignored.
                url.append(decryptString(316, '\u0bef', 37).intern());
                break;
            case REQUEST_INITIATE_PAIRING:
                // All pairing and remote-message types below append a fixed path and never read
                // urlParam. Only the scheme, the host and the request type affect their URLs.
                url.append(decryptString(353, '\ue5f1', 47).intern());
                break;
            case REQUEST_INITIATE_PAIRING_WITH_PASSCODE:
                url.append(decryptString(400, '\0', 42).intern());
                break;
            case REQUEST_UNPAIR:
                url.append(decryptString(442, '\u2ea2', 44).intern());
                break;
            case REQUEST_PED_PAIR_STATUS:
                url.append(decryptString(486, '\u3ec6', 48).intern());
                break;
            case REQUEST_SWITCH_PAIR_MODE:
                url.append(decryptString(534, '\0', 50).intern());
                break;
            case REQUEST_REMOTE_MESSAGE_ASYNC:
                url.append(decryptString(584, '\0', 46).intern());
                break;
            case REQUEST_REMOTE_MESSAGE_SYNC:
                url.append(decryptString(630, '\uf492', 51).intern());
                break;
            case REQUEST_FLIGHT_MAP_IMAGE:
                // Like the media image case, the flight map image URL is taken whole from
                // urlParam.
                url.replace(0, url.length(), urlParam);
                break;
            case REQUEST_AIRPORT_INFO_BY_ICAOS:
                // Airport lookup: the table path is followed directly by urlParam, which for this
                // type is where any ICAO query goes.
                url.append(decryptString(681, '\0', 53).intern() + urlParam);
                break;
            case REQUEST_AVAILABLE_SYSTEM_SERVICES:
                // Service-list types carry a suffix in urlParam, unlike the pairing types above.
                url.append(decryptString(734, '\u86a9', 50).intern() + urlParam);
                break;
            case REQUEST_SEAT_SERVICES_LIST:
                url.append(decryptString(784, '\0', 55).intern() + urlParam);
                break;
            case REQUEST_PARENTAL_CONTROL_GET_RATINGS:
                // The four parental-control types append a path only, so their URLs do not vary
                // with urlParam.
                url.append(decryptString(839, '\u214a', 46).intern());
                break;
            case REQUEST_PARENTAL_CONTROL_GET_RATING:
                url.append(decryptString(885, '\0', 45).intern());
                break;
            case REQUEST_PARENTAL_CONTROL_RESET_RATING:
                url.append(decryptString(930, '\0', 52).intern());
                break;
            case REQUEST_PARENTAL_CONTROL_SET_RATING:
                url.append(decryptString(982, '\0', 46).intern());
                break;
            case REQUEST_SHOPPING_CATALOGS:
                // The shopping catalog types append their table path and then urlParam unchanged.
                url.append(decryptString(1028, '\0', 55).intern() + urlParam);
                break;
            case REQUEST_SHOPPING_CATALOG_CATEGORIES:
                url.append(decryptString(1083, '\0', 57).intern() + urlParam);
                break;
            case REQUEST_SHOPPING_CATEGORY_ITEMS:
                url.append(decryptString(1140, '\uf6b1', 52).intern() + urlParam);
                break;
            case REQUEST_SHOPPING_CATEGORY_IMAGE: {
                // The category image is replaced with urlParam whole, the same as the other image
                // cases.
                url.replace(0, url.length(), urlParam);
                int i1 = opaqueState + 115;
                opaqueSeed = i1 % 128;
                if ((i1 % 2 == 0 ? 1 : i) != 1) {
                    ((ServerRequestGenerator) null).super$hashCode();
                }
                break;
            }
            case REQUEST_SHOPPING_CATALOG_SEARCH:
                // Catalog search places the caller's suffix straight after its path.
                url.append(decryptString(1192, '\u0378', 53).intern() + urlParam);
                break;
    /*********** HOSPITALITY URL FORMATION CODE ***************/
            case REQUEST_HOSPITALITY_CATALOGS:
                // The hospitality types follow the same pattern as the shopping ones: a path plus
                // urlParam, except for the image case.
                url.append(decryptString(1245, '\0', 58).intern() + urlParam);
                break;
            case REQUEST_HOSPITALITY_CATALOG_CATEGORIES:
                url.append(decryptString(1303, '\0', 60).intern() + urlParam);
                break;
            case REQUEST_HOSPITALITY_CATEGORY_ITEMS:
                url.append(decryptString(1363, '\0', 55).intern() + urlParam);
                break;
            case REQUEST_HOSPITALITY_CATEGORY_IMAGE:
                // The hospitality image is urlParam alone; scheme and host are dropped.
                url.replace(0, url.length(), urlParam);
                break;
            case REQUEST_HOSPITALITY_CATALOG_SEARCH:
                url.append(decryptString(1418, '\uc8d5', 56).intern() + urlParam);
                break;
    /******** CREW URL FORMATION CODE ************/
            case REQUEST_CREW_SESSION:
                // The crew session path is followed by urlParam; the length argument, 34, is the
                // shortest of the crew paths.
                url.append(decryptString(1474, '\u55aa', 34).intern() + urlParam);
                break;
            case REQUEST_CREW_CATALOG_ITEM_LIST:
                url.append(decryptString(1508, '\ud65c', 63).intern() + urlParam);
                break;
            case REQUEST_CREW_CATALOG_ENABLED_ITEM_LIST:
                url.append(decryptString(1571, '\u515e', 67).intern() + urlParam);
                break;
            case REQUEST_CREW_CATALOG_ENABLED_CATALOGS:
                url.append(decryptString(1638, '\0', 70).intern() + urlParam);
                break;
            case REQUEST_CREW_CATALOG_ITEM:
                url.append(decryptString(1708, '\u2884', 58).intern() + urlParam);
                break;
            case REQUEST_CREW_CATALOG_ITEM_COUNT_ADJUSTMENT:
                // Count adjustment appends its path alone, so every call for this type yields the
                // same URL for a given host.
                url.append(decryptString(1766, '\u6b82', 74).intern());
                break;
            case REQUEST_CREW_INVENTORY_SYNC_TOKEN:
                // The sync-token type takes a suffix, while the push-inventory type below does
                // not.
                url.append(decryptString(1840, '\uce71', 68).intern() + urlParam);
                break;
            case REQUEST_CREW_PUSH_INVENTORY:
                // The inventory push URL is fixed for a given host; urlParam is not read.
                url.append(decryptString(1908, '\0', 68).intern());
                break;
            case REQUEST_COMPONENT_UPLOAD:
                // Component upload, service discovery and analytics append a path only.
                url.append(decryptString(1976, '\u0e92', 48).intern());
                break;
            case REQUEST_AVAILABLE_SERVICE_DISCOVERY:
                url.append(decryptString(2024, '\ud963', 48).intern());
                break;
            case REQUEST_ANALYTICS:
                url.append(decryptString(2072, '\u5093', 35).intern());
                break;
            case REQUEST_LTN_ARTICLE:
                // The LTN types append path and urlParam in two calls. That gives the same text as
                // the concatenation used in the cases above.
                url.append(decryptString(2107, '\u06d0', 42).intern());
                url.append(urlParam);
                break;
            case REQUEST_LTN_CATEGORIES:
                url.append(decryptString(2149, '\u95f1', 45).intern());
                url.append(urlParam);
                break;
            case REQUEST_LTN_CURRENT_WEATHER:
                url.append(decryptString(2194, '\uaa3b', 50).intern());
                url.append(urlParam);
                break;
            case REQUEST_LTN_FORECAST_WEATHER:
                url.append(decryptString(2244, '\0', 51).intern());
                url.append(urlParam);
                break;
            case REQUEST_LTN_IMAGE:
                // The LTN image, like the other image types, returns urlParam unchanged.
                url.replace(0, url.length(), urlParam);
                break;
            case REQUEST_LTN_PROVIDER:
                url.append(decryptString(2295, '\u0984', 44).intern());
                url.append(urlParam);
                break;
            case REQUEST_EXTV_METADATA_COMMISSIONING_STATUS:
                // Commissioning status and available stations take no suffix, but station status
                // does.
                url.append(decryptString(2339, '\0', 56).intern());
                break;
            case REQUEST_EXTV_METADATA_STATION_STATUS:
                url.append(decryptString(2395, '\u7a56', 50).intern() + urlParam);
                break;
            case REQUEST_EXTV_METADATA_AVAILABLE_STATIONS:
                url.append(decryptString(2445, '\uc499', 44).intern());
                break;
            case REQUEST_EXTV_METADATA_POSTER_IMAGE:
                // Both EXTV image types replace the buffer with urlParam.
                url.replace(0, url.length(), urlParam);
                break;
            case REQUEST_EXTV_METADATA_SYNOPSIS_IMAGE:
                url.replace(0, url.length(), urlParam);
                break;
            case REQUEST_ADVERTISING_BANNER:
                // The advertising types append path then urlParam; formQueryParam writes zone and
                // language fields for these bodies.
                url.append(decryptString(2489, '\0', 38).intern());
                url.append(urlParam);
                break;
            case REQUEST_ADVERTISING_INTERSTITIAL:
                url.append(decryptString(2527, '\u2002', 44).intern());
                url.append(urlParam);
                break;
            case REQUEST_ADVERTISING_VIDEO:
                url.append(decryptString(2571, '\ub47d', 37).intern());
                url.append(urlParam);
                break;
            case REQUEST_PAYPER_VIEW_CHECK_PURCHASE_REQUIRED:
                // The pay-per-view cases append path then urlParam in two appends.
                url.append(decryptString(2608, '\0', 52).intern());
                url.append(urlParam);
                break;
            case REQUEST_PAYPER_VIEW_CHECK_PAYMENT_REQUIRED:
                url.append(decryptString(2660, '\u3723', 51).intern());
                url.append(urlParam);
                break;
            case REQUEST_PAYPER_VIEW_GET_PAYMENT_FORM:
                url.append(decryptString(2711, '\0', 34).intern());
                url.append(urlParam);
                break;
            case REQUEST_PAYPER_VIEW_CHECK_PAYMENT_TRANSACTION:
                url.append(decryptString(2745, '\u6c21', 39).intern());
                url.append(urlParam);
                break;
            case REQUEST_PAYPER_VIEW_COMPLETE_PAYMENT_TRANSACTION:
                url.append(decryptString(2784, '\udb4a', 34).intern());
                url.append(urlParam);
                break;
            case REQUEST_CONNECTING_GATE_INFO:
                // The connecting-gate path is followed by urlParam; formQueryParam supplies lang,
                // sort_order and sort_field for that body type.
                url.append(decryptString(2818, '\0', 58).intern());
                url.append(urlParam);
                break;
            case REQUEST_CREW_ORDER_GET_ORDER:
                // The crew-order types each append a table path and then urlParam.
                url.append(decryptString(2876, '\0', 55).intern());
                url.append(urlParam);
                break;
            case REQUEST_CREW_ORDER_TO_CART:
                url.append(decryptString(2931, '\u4629', 57).intern());
                url.append(urlParam);
                break;
            case REQUEST_CREW_ORDER_PROCESS_ORDER:
            case REQUEST_CREW_ORDER_REVERT_ORDER:
            case REQUEST_CREW_ORDER_COMPLETE_ORDER:
                // PROCESS, REVERT and COMPLETE share one table slice (2988, '\0', 64). For equal
                // urlParam values the three therefore produce identical URLs.
                url.append(decryptString(2988, '\0', 64).intern());
                url.append(urlParam);
                break;
            case REQUEST_CREW_ORDER_FORCE_COMPLETE_ORDER:
                url.append(decryptString(3052, '\ub525', 65).intern());
                url.append(urlParam);
                break;
            case REQUEST_CREW_ORDER_FULFILL_ORDER:
                url.append(decryptString(3117, '\u223a', 58).intern());
                url.append(urlParam);
                break;
            case REQUEST_CREW_ORDER_CANCEL_ORDER:
                url.append(decryptString(3175, '\0', 57).intern());
                url.append(urlParam);
                break;
            case REQUEST_CREW_ORDER_REFUND_ORDER:
                url.append(decryptString(3232, '\0', 57).intern());
                url.append(urlParam);
                break;
            case REQUEST_CATALOG_MANAGEMENT_ENABLE_CATALOG:
                // Catalog management types: path then urlParam.
                url.append(decryptString(3289, '\0', 70).intern());
                url.append(urlParam);
                break;
            case REQUEST_CATALOG_MANAGEMENT_DISABLE_CATALOG:
                url.append(decryptString(3359, '\ubcd1', 71).intern());
                url.append(urlParam);
                break;
            case REQUEST_CATALOG_MANAGEMENT_CATALOG_STATUS:
                url.append(decryptString(3430, '\u67ab', 61).intern());
                url.append(urlParam);
                break;
            case REQUEST_CATALOG_MANAGEMENT_ENABLE_ORDERING:
                url.append(decryptString(3491, '\uab8b', 70).intern());
                url.append(urlParam);
                break;
            case REQUEST_CATALOG_MANAGEMENT_DISABLE_ORDERING:
                url.append(decryptString(3561, '\0', 71).intern());
                url.append(urlParam);
                break;
            case REQUEST_CATALOG_MANAGEMENT_ORDERING_STATUS:
                url.append(decryptString(3430, '\u67ab', 61).intern());
                url.append(urlParam);
                break;
            case REQUEST_EPG_GET_CHANNELS:
                // The EPG types append path then urlParam.
                url.append(decryptString(3632, '\u6353', 35).intern());
                url.append(urlParam);
                break;
            case REQUEST_EPG_GET_PROGRAMS:
                url.append(decryptString(3667, '\0', 35).intern());
                url.append(urlParam);
                break;
            case REQUEST_EPG_GET_CATEGORIES:
                url.append(decryptString(3702, '\u3a9c', 37).intern());
                url.append(urlParam);
                break;
            case REQUEST_EPG_SEARCH_PROGRAMS:
                url.append(decryptString(3739, '\0', 33).intern());
                url.append(urlParam);
                break;
            case REQUEST_EPG_GET_IMAGES:
                // The EPG image is urlParam alone. This is the type that reaches here with a null
                // scheme from the first switch.
                url.replace(0, url.length(), urlParam);
                break;
            case REQUEST_ROUTES_INFO:
                // The routes path is followed by urlParam.
                url.append(decryptString(3772, '\0', 46).intern());
                url.append(urlParam);
                break;
            case REQUEST_EXCONNECT_CHECK_CAPTCHA_REQUIREMENT:
                // ExConnect types append path then urlParam.
                url.append(decryptString(3818, '\u9098', 57).intern());
                url.append(urlParam);
                break;
            case REQUEST_EXCONNECT_STATUS:
                url.append(decryptString(3875, '\u765c', 38).intern());
                url.append(urlParam);
                break;
            case REQUEST_EXCONNECT_WISP:
                url.append(decryptString(3913, '\u0e72', 36).intern());
                url.append(urlParam);
                break;
            case REQUEST_EXCONNECT_ENABLE_DEVICE_FOR_WHITELIST:
                url.append(decryptString(3949, '\udf92', 59).intern());
                url.append(urlParam);
                break;
            case REQUEST_PASSENGER_DATA:
                // The passenger-data path is followed by urlParam, for which formQueryParam builds
                // a fixed groups list.
                url.append(decryptString(4008, '\0', 37).intern() + urlParam);
                break;
            case REQUEST_MEDIA_META_IMAGE_V2:
                // The V2 meta image, like the other image types, returns urlParam unchanged.
                url.replace(0, url.length(), urlParam);
                break;
            // For a type that has no case here, the buffer keeps only the scheme and host written
            // above.
            default:
                break;
        }
        return url.toString();
    }

    // Rolling guard counters; a few branches below depend on their parity.
    private static int primaryGuard;
    private static int secondaryGuard;

    /**
     * Turns the fields of requestBody into a query string for one request-type ordinal. Exactly
     * one case runs and the builder is empty when it starts, so the first field written gets '?'
     * and each later one '&'. For example, seat class "Y" and language "en" in case 0 give
     * "?seat_class=Y&lang=en". Null or empty fields are skipped, and an unmatched ordinal returns
     * "". When append is true, some ordinals also get the ground fields added by
     * appendFilterParams.
     */
    protected static String formQueryParam(RequestType requestType, Parcelable requestBody,
                                           boolean append) {
        StringBuilder queryParamBuilder = new StringBuilder();
        CatalogFilterParcelable catalogFilterRequest;
        CrewOrderRequestParcelable crewOrderInfoRequest;
        ConnectingGateRequestParcelable connectingGateRequest;
        LtnRequestParcelable ltnRequestParcelable;
        RoutesFilterParcelable routesFilterRequest;
        PayPerViewRequestParcelable payperviewRequestParcelable;
        ExtvMetadataRequestParcelable extvMetadataRequestParcelable;
        EPGFilterParcelable epgFilterRequest;
        ExConnectRequestParcelable exConnectInfo;
        CatalogManagementRequestParcelable reportIssueRequest = null;
        AdvertisingRequestParcelable advertisingRequest;
        MetadataFilterParcelable metadataFilterRequest;
        PassengerDataRequestParcelable passengerInfoRequest;
        // These instanceof checks pre-cast the body, leaving null for any other type. Cases that
        // use catalogFilterRequest, ltnRequestParcelable or exConnectInfo with no null check
        // therefore need a body of the matching class.
        if (requestBody instanceof CatalogFilterParcelable) {
            secondaryGuard = (primaryGuard + 41) % 128;
            catalogFilterRequest = ((CatalogFilterParcelable) requestBody);
        } else {
            catalogFilterRequest = null;
        }
        // If the body is not an LtnRequestParcelable, this stays null.
        if (requestBody instanceof LtnRequestParcelable) {
            ltnRequestParcelable = (LtnRequestParcelable) requestBody;
        } else {
            ltnRequestParcelable = null;
        }
        if (requestBody instanceof ExConnectRequestParcelable) {
            exConnectInfo = (ExConnectRequestParcelable) requestBody;
        } else {
            exConnectInfo = null;
        }
        if (requestBody instanceof AdvertisingRequestParcelable) {
            advertisingRequest = (AdvertisingRequestParcelable) requestBody;
        } else {
            advertisingRequest = null;
        }
        if (requestBody instanceof PassengerDataRequestParcelable) {
            passengerInfoRequest = (PassengerDataRequestParcelable) requestBody;
        } else {
            passengerInfoRequest = null;
        }
        // Cases are RequestType ordinals.
        switch (requestType.ordinal()) {
            case 5:
            case 108:
                // Cases that cast requestBody directly throw ClassCastException for a body of
                // another class. A null body passes the cast and is then caught by the null check,
                // which yields "".
                metadataFilterRequest = ((MetadataFilterParcelable) requestBody);
                if (metadataFilterRequest != null) {
                    // The media URI is appended raw, with no '?', no key and no URL encoding. For
                    // these two ordinals the result is the URI text, or "" when the URI is null.
                    queryParamBuilder.append(metadataFilterRequest.getMediaUri());
                }
                break;
            case 0:
                metadataFilterRequest = ((MetadataFilterParcelable) requestBody);
                if (metadataFilterRequest != null) {
                    // Each field is written only when it is non-null and non-empty. The output
                    // order is fixed by the order of these checks, not by the body.
                    if (metadataFilterRequest.getSeatClass() != null && !metadataFilterRequest.getSeatClass().isEmpty()) {
                        // The separator depends only on whether anything has been written yet.
                        // Dropping a field earlier in the list therefore never leaves a stray '&'
                        // at the front.
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("seat_class=")
                                .append(metadataFilterRequest.getSeatClass());
                    }
                    if (metadataFilterRequest.getRootCategory() != null && !metadataFilterRequest.getRootCategory().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("root_type=")
                                .append(metadataFilterRequest.getRootCategory());
                    }
                    if (metadataFilterRequest.getLang() != null && !metadataFilterRequest.getLang().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("lang=")
                                .append(metadataFilterRequest.getLang());
                    }
                    if (metadataFilterRequest.getFrequentFlierTier() != null && !metadataFilterRequest.getFrequentFlierTier().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("frequent_flyer_tier=")
                                .append(metadataFilterRequest.getFrequentFlierTier());
                    }
                    if (metadataFilterRequest.getFormat() != null && !metadataFilterRequest.getFormat().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("format=")
                                .append(metadataFilterRequest.getFormat());
                    }
                }
                break;
            case 1:
                metadataFilterRequest = ((MetadataFilterParcelable) requestBody);
                if (metadataFilterRequest != null) {
                    if (metadataFilterRequest.getSeatClass() != null && !metadataFilterRequest.getSeatClass().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("seat_class=")
                                .append(metadataFilterRequest.getSeatClass());
                    }
                    // Ordinal 1 sends the category as category_id; ordinal 9 below sends the same
                    // getter's value as category_ids.
                    if (metadataFilterRequest.getCategoryId() != null && !metadataFilterRequest.getCategoryId().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("category_id=")
                                .append(metadataFilterRequest.getCategoryId());
                    }
                    if (metadataFilterRequest.getLang() != null && !metadataFilterRequest.getLang().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("lang=")
                                .append(metadataFilterRequest.getLang());
                    }
                    // The tier is checked in two steps, null first and then empty, with a counter
                    // update between them. The result is the same as the combined check used in
                    // the other cases.
                    if (metadataFilterRequest.getFrequentFlierTier() != null) {
                        primaryGuard = (secondaryGuard + 49) % 128;
                        if (!metadataFilterRequest.getFrequentFlierTier().isEmpty()) {
                            queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                    .append("frequent_flyer_tier=")
                                    .append(metadataFilterRequest.getFrequentFlierTier());
                        }
                    }
                    // requested_fields is passed through unencoded, so any commas or spaces in it
                    // go out as they are.
                    if (metadataFilterRequest.getRequestedFields() != null && !metadataFilterRequest.getRequestedFields().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("requested_fields=")
                                .append(metadataFilterRequest.getRequestedFields());
                    }
                }
                break;
            case 9:
                metadataFilterRequest = ((MetadataFilterParcelable) requestBody);
                if (metadataFilterRequest != null) {
                    if (metadataFilterRequest.getSeatClass() != null && !metadataFilterRequest.getSeatClass().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("seat_class=")
                                .append(metadataFilterRequest.getSeatClass());
                    }

                    // Same getter as in case 1, but the key here is plural: category_ids.
                    if (metadataFilterRequest.getCategoryId() != null && !metadataFilterRequest.getCategoryId().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("category_ids=")
                                .append(metadataFilterRequest.getCategoryId());
                    }
                    if (metadataFilterRequest.getLang() != null && !metadataFilterRequest.getLang().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("lang=")
                                .append(metadataFilterRequest.getLang());
                    }
                    if (metadataFilterRequest.getFrequentFlierTier() != null && !metadataFilterRequest.getFrequentFlierTier().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("frequent_flyer_tier=")
                                .append(metadataFilterRequest.getFrequentFlierTier());
                    }
                    if (metadataFilterRequest.getRequestedFields() != null && !metadataFilterRequest.getRequestedFields().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("requested_fields=")
                                .append(metadataFilterRequest.getRequestedFields());
                    }
                    int startOffset = metadataFilterRequest.getStartOffset();
                    // offset and pageSize use >= 0, so 0 is sent and any negative value means
                    // unset. With startOffset -1 and pageSize 20, only "pageSize=20" is added.
                    if (startOffset >= 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("offset=")
                                .append(startOffset);
                    }
                    int pageSize = metadataFilterRequest.getPageSize();
                    if (pageSize >= 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("pageSize=")
                                .append(pageSize);
                    }
                }
                break;
            case 2:
                metadataFilterRequest = ((MetadataFilterParcelable) requestBody);
                if (metadataFilterRequest != null) {
                    // Ordinals 2 and 3 send the media URI under media_uri. Ordinal 4 sends the
                    // same getter's value as mid_list.
                    if (metadataFilterRequest.getMediaUri() != null && !metadataFilterRequest.getMediaUri().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("media_uri=")
                                .append(metadataFilterRequest.getMediaUri());
                    }
                    if (metadataFilterRequest.getLang() != null && !metadataFilterRequest.getLang().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("lang=")
                                .append(metadataFilterRequest.getLang());
                    }
                    if (metadataFilterRequest.getRequestedFields() != null && !metadataFilterRequest.getRequestedFields().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("requested_fields=")
                                .append(metadataFilterRequest.getRequestedFields());
                    }
                    if (metadataFilterRequest.getSeatClass() != null && !metadataFilterRequest.getSeatClass().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("seat_class=")
                                .append(metadataFilterRequest.getSeatClass());
                    }
                }
                break;
            case 3:
                metadataFilterRequest = ((MetadataFilterParcelable) requestBody);
                if (metadataFilterRequest != null) {
                    if (metadataFilterRequest.getMediaUri() != null && !metadataFilterRequest.getMediaUri().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("media_uri=")
                                .append(metadataFilterRequest.getMediaUri());
                    }
                    if (metadataFilterRequest.getLang() != null && !metadataFilterRequest.getLang().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("lang=")
                                .append(metadataFilterRequest.getLang());
                    }
                    if (metadataFilterRequest.getRequestedFields() != null && !metadataFilterRequest.getRequestedFields().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("requested_fields=")
                                .append(metadataFilterRequest.getRequestedFields());
                    }
                    if (metadataFilterRequest.getSeatClass() != null && !metadataFilterRequest.getSeatClass().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("seat_class=")
                                .append(metadataFilterRequest.getSeatClass());
                    }
                    if (metadataFilterRequest.getFrequentFlierTier() != null && !metadataFilterRequest.getFrequentFlierTier().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("frequent_flyer_tier=")
                                .append(metadataFilterRequest.getFrequentFlierTier());
                    }
                }
                break;
            case 4:
                metadataFilterRequest = ((MetadataFilterParcelable) requestBody);
                if (metadataFilterRequest != null) {
                    if (metadataFilterRequest.getMediaUri() != null && !metadataFilterRequest.getMediaUri().isEmpty()) {
                        // The key here is mid_list; the value is still the raw getMediaUri string.
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("mid_list=")
                                .append(metadataFilterRequest.getMediaUri());
                    }
                    if (metadataFilterRequest.getLang() != null && !metadataFilterRequest.getLang().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("lang=")
                                .append(metadataFilterRequest.getLang());
                    }
                    if (metadataFilterRequest.getRequestedFields() != null && !metadataFilterRequest.getRequestedFields().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("requested_fields=")
                                .append(metadataFilterRequest.getRequestedFields());
                    }
                    if (metadataFilterRequest.getSeatClass() != null && !metadataFilterRequest.getSeatClass().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("seat_class=")
                                .append(metadataFilterRequest.getSeatClass());
                    }
                    if (metadataFilterRequest.getFrequentFlierTier() != null && !metadataFilterRequest.getFrequentFlierTier().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("frequent_flyer_tier=")
                                .append(metadataFilterRequest.getFrequentFlierTier());
                    }
                }
                break;
            case 7:
                metadataFilterRequest = ((MetadataFilterParcelable) requestBody);
                if (metadataFilterRequest != null) {
                    String seatClass = metadataFilterRequest.getSeatClass();

                    if (seatClass != null && !seatClass.isEmpty()) {
                        // The ternary is reversed compared with the other cases but picks the same
                        // separator: '&' when text exists, '?' otherwise.
                        queryParamBuilder.append(queryParamBuilder.length() != 0 ? "&" : "?")
                                .append("seat_class=")
                                .append(seatClass);
                    }

                    String lang = metadataFilterRequest.getLang();
                    if (lang != null && !lang.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("lang=")
                                .append(lang);
                    }
                    if (metadataFilterRequest.getFrequentFlierTier() != null && !metadataFilterRequest.getFrequentFlierTier().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("frequent_flyer_tier=")
                                .append(metadataFilterRequest.getFrequentFlierTier());
                    }

                    int exactMatch = metadataFilterRequest.getExactMatch();
                    // exact_match and match_type treat only -1 as unset. A value of 0 or any other
                    // number, even a negative one, is sent.
                    if (exactMatch != -1) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("exact_match=")
                                .append(exactMatch);
                    }

                    String searchText = metadataFilterRequest.getSearchText();
                    if (searchText != null && !searchText.isEmpty()) {
                        // Search text is the only field in this case run through urlEncode.
                        // seat_class, lang and mediatype go out raw. For example, "star wars"
                        // becomes text=star+wars.
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("text=")
                                .append(urlEncode(searchText));
                    }

                    String mediaType = metadataFilterRequest.getMediaType();
                    if (mediaType != null && !mediaType.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("mediatype=")
                                .append(mediaType);
                    }

                    int matchType = metadataFilterRequest.getMatchType();
                    if (matchType != -1) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("match_type=")
                                .append(matchType);
                    }

                    int startOffset = metadataFilterRequest.getStartOffset();
                    if (startOffset >= 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("offset=")
                                .append(startOffset);
                    }

                    int pageSize = metadataFilterRequest.getPageSize();
                    if (pageSize >= 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("pageSize=")
                                .append(pageSize);
                    }

                    // subtitle_lang and soundtrack_lang close the list and are written without
                    // encoding.
                    String subtitleLang = metadataFilterRequest.getSubtitleLanguage();
                    if (subtitleLang != null && !subtitleLang.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("subtitle_lang=")
                                .append(subtitleLang);
                    }
                    String soundtrackLang = metadataFilterRequest.getSoundtrackLanguage();
                    if (soundtrackLang != null && !soundtrackLang.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("soundtrack_lang=")
                                .append(soundtrackLang);
                    }
                }
                break;
            case 6:
                metadataFilterRequest = ((MetadataFilterParcelable) requestBody);
                if (metadataFilterRequest != null) {
                    String seatClass = metadataFilterRequest.getSeatClass();

                    // Case 6 is the field search. It sends seat class, tier and lang first, then
                    // the match and type fields, then the encoded free-text fields.
                    if (seatClass != null && !seatClass.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("seat_class=")
                                .append(seatClass);
                    }

                    if (metadataFilterRequest.getFrequentFlierTier() != null && !metadataFilterRequest.getFrequentFlierTier().isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("frequent_flyer_tier=")
                                .append(metadataFilterRequest.getFrequentFlierTier());
                    }

                    String lang = metadataFilterRequest.getLang();
                    if (lang != null && !lang.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("lang=")
                                .append(lang);
                    }

                    int exactMatch = metadataFilterRequest.getExactMatch();
                    if (exactMatch != -1) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("exact_match=")
                                .append(exactMatch);
                    }

                    String mediaType = metadataFilterRequest.getMediaType();
                    if (mediaType != null && !mediaType.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("mediatype=")
                                .append(mediaType);
                    }

                    String cast = metadataFilterRequest.getCast();
                    if (cast != null && !cast.isEmpty()) {
                        // cast, title, genre, actor, director, year and rating all pass through
                        // urlEncode. Values holding '&', '=' or spaces therefore cannot split the
                        // query.
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("cast=")
                                .append(urlEncode(cast));
                    }

                    String title = metadataFilterRequest.getTitle();
                    if (title != null && !title.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("title=")
                                .append(urlEncode(title));
                    }

                    String genre = metadataFilterRequest.getGenre();
                    if (genre != null && !genre.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("genre=")
                                .append(urlEncode(genre));
                    }

                    String actor = metadataFilterRequest.getActor();
                    if (actor != null) {
                        int guard = secondaryGuard + 69;
                        primaryGuard = guard % 128;
                        if (guard % 2 != 0) {
                            boolean empty = actor.isEmpty();
                            int length = ((Object[]) null).length;
                            if (!empty) {
                                queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                        .append("actor=")
                                        .append(urlEncode(actor));
                            }
                        } else if (!actor.isEmpty()) {
                            queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                    .append("actor=")
                                    .append(urlEncode(actor));
                        }
                    }

                    String director = metadataFilterRequest.getDirector();
                    if (director != null && !director.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("director=")
                                .append(urlEncode(director));
                    }
                    // year is encoded like the text fields, even though it is usually digits;
                    // encoding digits leaves them unchanged.
                    String year = metadataFilterRequest.getYear();
                    if (year != null && !year.isEmpty()) {
                        String separator;
                        if (queryParamBuilder.length() == 0) {
                            secondaryGuard = (primaryGuard + 105) % 128;
                            separator = "?";
                        } else {
                            separator = "&";
                        }
                        queryParamBuilder.append(separator)
                                .append("year=")
                                .append(urlEncode(year));
                    }
                    String rating = metadataFilterRequest.getRating();
                    if (rating != null && !rating.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("rating=")
                                .append(urlEncode(rating));
                    }

                    // The match type, offset and page size use the same sentinel rules as case 7:
                    // -1 is unset for match type, and a negative value is unset for offset and
                    // page size.
                    int matchType = metadataFilterRequest.getMatchType();
                    if (matchType != -1) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("match_type=")
                                .append(matchType);
                    }

                    int startOffset = metadataFilterRequest.getStartOffset();
                    if (startOffset >= 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("offset=")
                                .append(startOffset);
                    }

                    int pageSize = metadataFilterRequest.getPageSize();
                    if (pageSize >= 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("pageSize=")
                                .append(pageSize);
                    }
                    String subtitleLang = metadataFilterRequest.getSubtitleLanguage();
                    if (subtitleLang != null && !subtitleLang.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("subtitle_lang=")
                                .append(subtitleLang);
                    }
                    String soundtrackLang = metadataFilterRequest.getSoundtrackLanguage();
                    if (soundtrackLang != null && !soundtrackLang.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("soundtrack_lang=")
                                .append(soundtrackLang);
                    }
                }
                break;
            case 20:
                AirportInfoRequestParcelable airportInfoRequestParcelable = (AirportInfoRequestParcelable) requestBody;
                if (airportInfoRequestParcelable != null) {
                    // The '?' is written before the ICAO code is checked. A body with a null or
                    // empty code therefore yields just "?".
                    queryParamBuilder.append('?');
                    String icaoCode = airportInfoRequestParcelable.getIcaoCode();
                    if (icaoCode != null && !icaoCode.isEmpty()) {
                        // The ICAO code is appended raw, and because '?' is already in place it
                        // needs no separator test.
                        queryParamBuilder.append("icao_codes=")
                                .append(icaoCode);
                    }
                }
                break;
            case 27:
            case 32:
                // The catalog cases read catalogFilterRequest with no null check. They require a
                // CatalogFilterParcelable body whose seat class and language getters return
                // non-null strings, since equals is called on the returned value.
                String seatClass = catalogFilterRequest.getSeatClass();
                // equals("") is an empty test on a string that must not be null. The key here is
                // class=, not seat_class= as in the metadata cases.
                if (!seatClass.equals("")) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "class=" + seatClass);
                }
                String language = catalogFilterRequest.getLanguage();
                if (!language.equals("")) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "lang=" + language);
                }
                break;
            case 28:
            case 33:
                // Catalog category lookup: catalog_id, then lang, with the same empty-string rule.
                String catalog = catalogFilterRequest.getCatalogId();
                if (!catalog.equals("")) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "catalog_id=" + catalog);
                }
                String langCatalog = catalogFilterRequest.getLanguage();
                if (!langCatalog.equals("")) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "lang=" + langCatalog);
                }
                break;
            case 29:
            case 34:
                // category_id is written first, so the item list below gets '&' when a category is
                // present.
                String category = catalogFilterRequest.getCategoryId();
                if (!category.equals("")) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "category_id=" + category);
                }

                List<String> itemIds = catalogFilterRequest.getItemIds();
                // The item ids are joined with commas after a single separator. For ids [a, b, c]
                // the text "item_ids=a,b,c" is appended. An empty list adds nothing, and
                // getItemIds must not return null.
                if (itemIds.size() > 0) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&");
                    String listItems = itemIds.get(0);
                    for (int i = 1; i < itemIds.size(); i++) {
                        listItems = listItems + "," + itemIds.get(i);
                    }
                    queryParamBuilder.append("item_ids=" + listItems);
                }
                String langCategory = catalogFilterRequest.getLanguage();
                if (!langCategory.equals("")) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "lang=" + langCategory);
                }
                break;
            case 30:
            case 35:
                // The image URL is appended raw, with no '?'. Null is skipped; an empty string
                // changes nothing, so the result is "" in both cases.
                String data = catalogFilterRequest.getImageUrl();
                if (data != null) {
                    queryParamBuilder.append(data);
                }
                break;
            case 31:
            case 36:
                String title = catalogFilterRequest.getTitle();
                // Catalog search values are joined with '+' into the key text and are not
                // URL-encoded, unlike the field search in case 6.
                if (title != null && !title.isEmpty()) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "title=" + title);
                }
                String text = catalogFilterRequest.getText();
                if (text != null && !text.isEmpty()) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "text=" + text);
                }
                String lang = catalogFilterRequest.getLanguage();
                if (lang != null && !lang.isEmpty()) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "lang=" + lang);
                }
                String currency = catalogFilterRequest.getCurrency();
                if (currency != null && !currency.isEmpty()) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "currency=" + currency);
                }
                int priceLow = catalogFilterRequest.getLowPrice();
                // Integer.MIN_VALUE marks an unset price. Any other value, including 0 or -5, is
                // sent, for example "price_low=-5".
                if (priceLow > Integer.MIN_VALUE) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "price_low=" + priceLow);
                }
                int priceHigh = catalogFilterRequest.getHighPrice();
                if (priceHigh > Integer.MIN_VALUE) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(
                            "price_high=" + priceHigh);
                }
                break;
            case 38:
                String langCategoryCatalog = catalogFilterRequest.getLanguage();
                // isEmpty is called directly on each value in these crew catalog cases, so
                // getLanguage, getSeatClass, getSku and getTitle must not return null.
                if (!langCategoryCatalog.isEmpty()) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                            .append("lang=").append(langCategoryCatalog);
                }
                break;
            case 39:
                String seatClassCatalogEnabledItem = catalogFilterRequest.getSeatClass();
                // Logs the seat class at verbose level before it is checked, so the log shows the
                // value even when it is empty and left out of the query.
                Log.v(TAG, "REQUEST_CREW_CATALOG_ENABLED_ITEM_LIST: " + seatClassCatalogEnabledItem);
                if (!seatClassCatalogEnabledItem.isEmpty()) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("seat_class=").append(seatClassCatalogEnabledItem);
                }
                break;
            case 40:
                String seatClassCatalogEnabled = catalogFilterRequest.getSeatClass();
                Log.v(TAG, "REQUEST_CREW_CATALOG_ENABLED_CATALOGS: " + seatClassCatalogEnabled);
                if (!seatClassCatalogEnabled.isEmpty()) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("seat_class=").append(seatClassCatalogEnabled);
                }
                break;
            case 37:
                String sku = catalogFilterRequest.getSku();
                String skuTitle = catalogFilterRequest.getTitle();
                String langItemList = catalogFilterRequest.getLanguage();
                // Written in the order sku, title, lang, each only when non-empty.
                if (!sku.isEmpty()) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                            .append("sku=").append(sku);
                }

                if (!skuTitle.isEmpty()) {
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                            .append("title=").append(skuTitle);
                }

                if (!langItemList.isEmpty()) {
                    secondaryGuard = (primaryGuard + 71) % 128;
                    queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                            .append("lang=").append(langItemList);
                }
                break;
            case 50:
                // The LTN cases write a fixed "?key=" followed by the value, with no emptiness
                // test. They require ltnRequestParcelable to be non-null, which holds only when
                // the body is an LtnRequestParcelable.
                queryParamBuilder.append("?id=")
                        .append(ltnRequestParcelable.getArticleId());
                break;
            case 49:
                queryParamBuilder.append("?provider_id=")
                        .append(ltnRequestParcelable.getProviderId());
                break;
            case 52:
                queryParamBuilder.append("?icao_code=")
                        .append(ltnRequestParcelable.getIcaoCode());
                break;
            case 53:
                // The LTN URL is appended raw, with no '?', so the result is that URL text alone.
                queryParamBuilder.append(ltnRequestParcelable.getUrl());
                break;
            case 57:
                extvMetadataRequestParcelable = (ExtvMetadataRequestParcelable) requestBody;
                if (extvMetadataRequestParcelable != null) {
                    // Logs the poster URL at verbose level, whether or not it ends up in the
                    // result.
                    String imageUrl = extvMetadataRequestParcelable.getImageUrl();
                    Log.v(TAG, "Poster url: " + imageUrl);
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        // The image URL is appended unchanged. The result is the URL itself, not a
                        // key=value pair.
                        queryParamBuilder.append(imageUrl);
                    }
                }
                break;
            case 58:
                extvMetadataRequestParcelable = (ExtvMetadataRequestParcelable) requestBody;
                if (extvMetadataRequestParcelable != null) {
                    extvMetadataRequestParcelable.getStationId();
                    String imageUrl = extvMetadataRequestParcelable.getImageUrl();
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        queryParamBuilder.append(imageUrl);
                    }
                }
                break;
            case 59:
                if (advertisingRequest != null) {
                    // zone_path is appended raw, without encoding, once it is found to be non-null
                    // and non-empty.
                    String path = advertisingRequest.getPath();
                    if (path != null) {
                        int guard = secondaryGuard + 119;
                        primaryGuard = guard % 128;
                        if (guard % 2 != 0) {
                            boolean empty = path.isEmpty();
                            int quotient = 59 / 0;
                            if (!empty) {
                                queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("zone_path=").append(path);
                            }
                        } else if (!path.isEmpty()) {
                            queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("zone_path=").append(path);
                        }
                    }
                    // Width and height are sent only when strictly positive, so 0 or a negative
                    // size leaves the zone dimension out.
                    int width = advertisingRequest.getWidth();
                    if (width > 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("zone_width=").append(width);
                    }

                    int height = advertisingRequest.getHeight();
                    if (height > 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("zone_height=").append(height);
                    }

                    String languageCode = advertisingRequest.getLanguageCode();
                    // TextUtils.isEmpty is true for both null and "", so the language is left out
                    // in either case.
                    if (!TextUtils.isEmpty(languageCode)) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("language_id=").append(languageCode);
                    }
                }
                break;
            case 60:
                if (advertisingRequest != null) {
                    String path = advertisingRequest.getPath();
                    if (path != null) {
                        // Same path rule as the case above: null is skipped, then empty is
                        // skipped.
                        primaryGuard = (secondaryGuard + 57) % 128;
                        if (!path.isEmpty()) {
                            queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("zone_path=").append(path);
                        }
                    }
                    int width = advertisingRequest.getWidth();
                    if (width > 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("zone_width=").append(width);
                    }

                    int height = advertisingRequest.getHeight();
                    if (height > 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("zone_height=").append(height);
                    }

                    String languageCode = advertisingRequest.getLanguageCode();
                    if (!TextUtils.isEmpty(languageCode)) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("language_id=").append(languageCode);
                    }
                }
                break;
            case 61:
                if (advertisingRequest != null) {
                    String path = advertisingRequest.getPath();
                    // Ordinal 61 sends only zone_path and language_id, never width or height.
                    if (path != null && !path.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("zone_path=").append(path);
                    }
                    String languageCode = advertisingRequest.getLanguageCode();
                    if (!TextUtils.isEmpty(languageCode)) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("language_id=").append(languageCode);
                    }
                }
                break;
            case 69:
                connectingGateRequest = (ConnectingGateRequestParcelable) requestBody;
                if (connectingGateRequest != null) {
                    String gateLanguage;
                    // A null getter result is replaced with "" and then tested with isEmpty. The
                    // effect equals a null-or-empty check and keeps isEmpty off null.
                    if (connectingGateRequest.getLanguage() != null) {
                        gateLanguage = connectingGateRequest.getLanguage();
                    } else {
                        gateLanguage = "";
                    }
                    if (!gateLanguage.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("lang=")
                                .append(gateLanguage);
                    }
                    String sortOrder;
                    if (connectingGateRequest.getSortOrder() != null) {
                        sortOrder = connectingGateRequest.getSortOrder();
                    } else {
                        sortOrder = "";
                    }
                    // sort_order and sort_field are independent, so either can appear without the
                    // other.
                    if (!sortOrder.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("sort_order=")
                                .append(sortOrder);
                    }
                    String sortField;
                    if (connectingGateRequest.getSortField() != null) {
                        sortField = connectingGateRequest.getSortField();
                    } else {
                        sortField = "";
                    }
                    if (!sortField.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("sort_field=")
                                .append(sortField);
                    }
                }
                break;
            case 70:
                crewOrderInfoRequest = (CrewOrderRequestParcelable) requestBody;
                // The order query writes lang, order_id, status and seat, each with the same
                // null-to-empty rule.
                if (crewOrderInfoRequest != null) {
                    String orderLanguage;
                    if (crewOrderInfoRequest.getLanguage() != null) {
                        orderLanguage = crewOrderInfoRequest.getLanguage();
                    } else {
                        orderLanguage = "";
                    }
                    if (!orderLanguage.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("lang=")
                                .append(orderLanguage);
                    }
                    String orderId;
                    if (crewOrderInfoRequest.getOrderId() != null) {
                        orderId = crewOrderInfoRequest.getOrderId();
                    } else {
                        orderId = "";
                    }
                    if (!orderId.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("order_id=")
                                .append(orderId);
                    }
                    String orderStatus;
                    if (crewOrderInfoRequest.getOrderStatus() != null) {
                        orderStatus = crewOrderInfoRequest.getOrderStatus();
                    } else {
                        orderStatus = "";
                    }
                    // The status value is sent under the key status.
                    if (!orderStatus.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("status=")
                                .append(orderStatus);
                    }
                    String seatNumber;
                    if (crewOrderInfoRequest.getSeat() != null) {
                        int guard = secondaryGuard + 99;
                        primaryGuard = guard % 128;
                        if (guard % 2 != 0) {
                            seatNumber = crewOrderInfoRequest.getSeat();
                            ((ServerRequestGenerator) null).super$hashCode();
                        } else {
                            seatNumber = crewOrderInfoRequest.getSeat();
                        }
                    } else {
                        seatNumber = "";
                    }
                    // seat is written last whenever the seat number is non-empty.
                    if (!seatNumber.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("seat=")
                                .append(seatNumber);
                    }
                }
                break;
            case 101:
                // EPG program listing. Date-times, titles and call signs are appended raw, without
                // URL encoding.
                epgFilterRequest = (EPGFilterParcelable) requestBody;
                if (epgFilterRequest != null) {
                    String startDateTime;
                    if (epgFilterRequest.getStartDateTime() != null) {
                        startDateTime = epgFilterRequest.getStartDateTime();
                    } else {
                        startDateTime = "";
                    }
                    if (!startDateTime.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("start_date_time=").append(startDateTime);
                    }
                    int startOffset;
                    // start_offset is sent only when greater than 0, unlike the metadata offset,
                    // which sends 0. An offset of 0 or below is omitted.
                    if (epgFilterRequest.getStartOffset() > 0) {
                        startOffset = epgFilterRequest.getStartOffset();
                    } else {
                        startOffset = 0;
                    }
                    if (startOffset > 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("start_offset=").append(startOffset);
                    }
                    String endDateTime;
                    if (epgFilterRequest.getEndDateTime() != null) {
                        primaryGuard = (secondaryGuard + 117) % 128;
                        endDateTime = epgFilterRequest.getEndDateTime();
                    } else {
                        endDateTime = "";
                    }
                    if (!endDateTime.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("end_date_time=").append(endDateTime);
                    }

                    int endDataLimit;
                    // getRangeDuration is sent under the key end_data_limit, and only when it is
                    // positive.
                    if (epgFilterRequest.getRangeDuration() > 0) {
                        endDataLimit = epgFilterRequest.getRangeDuration();
                    } else {
                        endDataLimit = 0;
                    }
                    if (endDataLimit > 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("end_data_limit=").append(endDataLimit);
                    }
                    String programTitle;
                    if (epgFilterRequest.getProgramTitle() != null) {
                        programTitle = epgFilterRequest.getProgramTitle();
                    } else {
                        programTitle = "";
                    }
                    if (!programTitle.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("program_title=").append(programTitle);
                    }
                    String channelCallSign;
                    if (epgFilterRequest.getChannelCallSign() != null) {
                        channelCallSign = epgFilterRequest.getChannelCallSign();
                    } else {
                        channelCallSign = "";
                    }
                    if (!channelCallSign.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("channel_call_sign=").append(channelCallSign);
                    }
                    String channelTitle;
                    if (epgFilterRequest.getChannelTitle() != null) {
                        channelTitle = epgFilterRequest.getChannelTitle();
                    } else {
                        channelTitle = "";
                    }
                    if (!channelTitle.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("channel_title=").append(channelTitle);
                    }
                    String categoryEpg;
                    if (epgFilterRequest.getCategory() != null) {
                        categoryEpg = epgFilterRequest.getCategory();
                    } else {
                        categoryEpg = "";
                    }
                    if (!categoryEpg.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("category=").append(categoryEpg);
                    }
                    String searchText;
                    if (epgFilterRequest.getSearchText() != null) {
                        searchText = epgFilterRequest.getSearchText();
                    } else {
                        searchText = "";
                    }
                    if (!searchText.isEmpty()) {
                        // EPG search text is not encoded here, unlike the text field in metadata
                        // case 7.
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("text=").append(searchText);
                    }
                    String requestedFieldsEpg;
                    if (epgFilterRequest.getRequestedFields() != null) {
                        requestedFieldsEpg = epgFilterRequest.getRequestedFields();
                    } else {
                        requestedFieldsEpg = "";
                    }
                    if (!requestedFieldsEpg.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("requested_fields=").append(requestedFieldsEpg);
                    }
                }
                break;
            case 102:
                epgFilterRequest = (EPGFilterParcelable) requestBody;
                if (epgFilterRequest != null) {
                    String imageUrl = epgFilterRequest.getImageUrls();
                    Log.v(TAG, "Poster url: " + imageUrl);
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        // The builder is still empty at this point, so the separator is always
                        // '?'. For image text T the result is "?" followed by T.
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append(imageUrl);
                    }
                }
                break;
            case 103:
                routesFilterRequest = (RoutesFilterParcelable) requestBody;
                // Routes filter: lang, flight_number, departure_iata_code, arrival_iata_code, each
                // only when non-empty.
                if (routesFilterRequest != null) {
                    String routesLanguage;
                    if (routesFilterRequest.getLanguage() != null) {
                        routesLanguage = routesFilterRequest.getLanguage();
                    } else {
                        routesLanguage = "";
                    }
                    if (!routesLanguage.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("lang=")
                                .append(routesLanguage);
                    }
                    String flightNumber;
                    if (routesFilterRequest.getFlightNumber() != null) {
                        flightNumber = routesFilterRequest.getFlightNumber();
                    } else {
                        flightNumber = "";
                    }
                    if (!flightNumber.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("flight_number=")
                                .append(flightNumber);
                    }

                    String departureIata;
                    if (routesFilterRequest.getDepartureIata() != null) {
                        departureIata = routesFilterRequest.getDepartureIata();
                    } else {
                        departureIata = "";
                    }
                    if (!departureIata.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("departure_iata_code=")
                                .append(departureIata);
                    }

                    String arrivalIata;
                    if (routesFilterRequest.getArrivalIata() != null) {
                        arrivalIata = routesFilterRequest.getArrivalIata();
                    } else {
                        arrivalIata = "";
                    }
                    if (!arrivalIata.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("arrival_iata_code=")
                                .append(arrivalIata);
                    }
                }
                break;
            case 104:
                try {
                    queryParamBuilder.append('?')
                            .append("url=");
                    // Requires exConnectInfo to be non-null. URLEncoder.encode escapes reserved
                    // characters, so ':' becomes %3A and '/' becomes %2F. The value therefore
                    // stays a single parameter.
                    queryParamBuilder.append(URLEncoder.encode(exConnectInfo.getUrl(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    // If the charset name were rejected, the prefix "?url=" written above would
                    // stay in the result with no value after it.
                    e.printStackTrace();
                }
                break;
            case 106:
                // This case also dereferences exConnectInfo unchecked. TextUtils.isEmpty protects
                // only the language value, not the body.
                if (!TextUtils.isEmpty(exConnectInfo.getLanguage())) {
                    queryParamBuilder.append('?')
                            .append("lang=")
                            .append(exConnectInfo.getLanguage());
                }
                break;
            case 109:
                if (passengerInfoRequest != null) {
                    // The group list is a fixed string. The passenger body is checked only for its
                    // class; none of its fields are read.
                    queryParamBuilder.append('?')
                            .append("groups=")
                            .append("pii,demographic,contact_info,travel_info,frequent_flyer");
                }
                break;
            case 55:
                extvMetadataRequestParcelable = (ExtvMetadataRequestParcelable) requestBody;
                if (extvMetadataRequestParcelable != null) {
                    // As with the airport case, "?" is written unconditionally. An unset (null or
                    // empty) station id returns just "?".
                    queryParamBuilder.append('?');
                    String stationId = extvMetadataRequestParcelable.getStationId();
                    if (stationId != null && !stationId.isEmpty()) {
                        queryParamBuilder.append("id=").append(stationId);
                    }
                }
                break;
            case 66:
                payperviewRequestParcelable = (PayPerViewRequestParcelable) requestBody;
                // Pay-per-view: only form_id is taken from the body.
                if (payperviewRequestParcelable != null) {
                    String formId;
                    if (payperviewRequestParcelable.getFormId() != null) {
                        formId = payperviewRequestParcelable.getFormId();
                    } else {
                        formId = "";
                    }
                    if (!formId.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&")
                                .append("form_id=")
                                .append(formId);
                    }
                }
                break;
            case 81:
            case 84:
                // Here the instanceof check guards the cast. A body of another class leaves
                // reportIssueRequest null, and the result is "".
                if (requestBody instanceof CatalogManagementRequestParcelable) {
                    reportIssueRequest = (CatalogManagementRequestParcelable) requestBody;
                }
                if (reportIssueRequest != null) {
                    // The key and value are joined with '+' and not encoded; null and "" are both
                    // skipped.
                    if (reportIssueRequest.getSeatClass() != null && !reportIssueRequest.getSeatClass().equals("")) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("seat_class=" + reportIssueRequest.getSeatClass());
                    }
                    if (reportIssueRequest.getLanguage() != null && !reportIssueRequest.getLanguage().equals("")) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("lang=" + reportIssueRequest.getLanguage());
                    }
                }
                break;
            case 99:
                epgFilterRequest = (EPGFilterParcelable) requestBody;
                // Channel listing. Same date and offset rules as ordinal 101, plus channel_uris,
                // category and requested_fields.
                if (epgFilterRequest != null) {
                    String startDateTime;
                    if (epgFilterRequest.getStartDateTime() != null) {
                        startDateTime = epgFilterRequest.getStartDateTime();
                    } else {
                        startDateTime = "";
                    }
                    if (!startDateTime.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("start_date_time=").append(startDateTime);
                    }
                    int startOffset;
                    if (epgFilterRequest.getStartOffset() > 0) {
                        startOffset = epgFilterRequest.getStartOffset();
                    } else {
                        startOffset = 0;
                    }
                    if (startOffset > 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("start_offset=").append(startOffset);
                    }
                    String endDateTime;
                    if (epgFilterRequest.getEndDateTime() != null) {
                        endDateTime = epgFilterRequest.getEndDateTime();
                    } else {
                        endDateTime = "";
                    }
                    if (!endDateTime.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("end_date_time=").append(endDateTime);
                    }

                    int endDataLimit;
                    if (epgFilterRequest.getRangeDuration() > 0) {
                        endDataLimit = epgFilterRequest.getRangeDuration();
                    } else {
                        endDataLimit = 0;
                    }
                    if (endDataLimit > 0) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("end_data_limit=").append(endDataLimit);
                    }
                    String channelUris;
                    if (epgFilterRequest.getChannelUris() != null) {
                        channelUris = epgFilterRequest.getChannelUris();
                    } else {
                        channelUris = "";
                    }
                    // channel_uris is passed through raw, so a list in it goes out exactly as the
                    // body holds it.
                    if (!channelUris.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("channel_uris=").append(channelUris);
                    }

                    String categoryEpg;
                    if (epgFilterRequest.getCategory() != null) {
                        categoryEpg = epgFilterRequest.getCategory();
                    } else {
                        categoryEpg = "";
                    }
                    if (!categoryEpg.isEmpty()) {
                        queryParamBuilder.append(queryParamBuilder.length() == 0 ? "?" : "&").append("category=").append(categoryEpg);
                    }
                    String requestedFieldsEpg;
                    if (epgFilterRequest.getRequestedFields() != null) {
                        requestedFieldsEpg = epgFilterRequest.getRequestedFields();
                    } else {
                        requestedFieldsEpg = "";
                    }
                    if (!requestedFieldsEpg.isEmpty()) {
                        int guard = secondaryGuard + 103;
                        primaryGuard = guard % 128;
                        String separator;
                        if (guard % 2 != 0) {
                            int length = queryParamBuilder.length();
                            int nullLength = ((Object[]) null).length;
                            if (length != 0) {
                                separator = "&";
                            } else {
                                separator = "?";
                            }
                        } else if (queryParamBuilder.length() != 0) {
                            separator = "&";
                        } else {
                            separator = "?";
                        }
                        queryParamBuilder.append(separator).append("requested_fields=").append(requestedFieldsEpg);
                    }
                }
                break;
            default:
                break;
        }

        // The ground filter fields are added only when append is true and the ordinal is one of
        // the metadata ones listed. All other ordinals return the builder text as it is.
        if (append) {
            switch (requestType.ordinal()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                case 7:
                // Ordinal 8 has no case in the switch above. For it the builder is empty, and the
                // result holds only what appendFilterParams writes.
                case 8:
                case 9:
                    // appendFilterParams casts requestBody to MetadataFilterParcelable without a
                    // null check, so these ordinals need a non-null metadata body when append is
                    // true.
                    return appendFilterParams(queryParamBuilder, requestBody);
                default:
                    return queryParamBuilder.toString();
            }
        } else {
            return queryParamBuilder.toString();
        }
    }


    // Control-flow counters, advanced on every pass through the guarded branches
    private static int primaryCounter;
    private static int secondaryCounter;

    /**
     * Form-encodes one value as UTF-8 with URLEncoder, so a space becomes '+' and '&' becomes %26.
     * For example, "rock & roll" gives "rock+%26+roll". The argument must be non-null; every
     * caller in this class checks that first.
     */
    private static String urlEncode(final String param) {
        primaryCounter = (secondaryCounter + 79) % 128;
        String encoded;
        try {
            encoded = URLEncoder.encode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The failure is logged with the raw value and the stack trace is printed.
            Log.e(TAG, "Error occured while genrating utf-8 encoding for: " + param);
            e.printStackTrace();
            // Falls back to the unencoded value, so the caller still gets a string rather than an
            // exception.
            return param;
        }
        int step = secondaryCounter + 79;
        primaryCounter = step % 128;
        if (step % 2 != 0) {
            int fault = 65 / 0;
        }
        return encoded;
    }

    /**
     * Adds each ground flight field that is non-null and non-empty, each prefixed with '&'
     * whatever the builder already holds. With "?lang=en" and flight number 123, the result is
     * "?lang=en&grd_flight_number=123". The fields are written in a fixed order: flight number,
     * origin, destination, travel date, tail number, aircraft type.
     */
    private static String appendFilterParams(final StringBuilder internalPathBuilder, final Parcelable parcelable) {
        MetadataFilterParcelable metadataFilterParcelable = (MetadataFilterParcelable) parcelable;
        // The body is cast without a null check. A null parcelable would fail on this first
        // getter.
        if (metadataFilterParcelable.getGrdFlightNumber() != null && (!metadataFilterParcelable.getGrdFlightNumber().isEmpty())) {
            internalPathBuilder
                    .append('&')
                    .append("grd_flight_number=")
                    .append(metadataFilterParcelable.getGrdFlightNumber());
        }
        // Origin and destination follow the same rule as the flight number.
        if (metadataFilterParcelable.getGrdOrigin() != null && (!metadataFilterParcelable.getGrdOrigin().isEmpty())) {
            internalPathBuilder
                    .append('&')
                    .append("grd_origin=")
                    .append(metadataFilterParcelable.getGrdOrigin());
        }
        if (metadataFilterParcelable.getGrdDestination() != null && (!metadataFilterParcelable.getGrdDestination().isEmpty())) {
            internalPathBuilder
                    .append('&')
                    .append("grd_destination=")
                    .append(metadataFilterParcelable.getGrdDestination());
        }
        if (metadataFilterParcelable.getGrdTravelDate() != null) {
            secondaryCounter = (primaryCounter + 7) % 128;
            if (!metadataFilterParcelable.getGrdTravelDate().isEmpty()) {
                primaryCounter = (secondaryCounter + 13) % 128;
                internalPathBuilder
                        .append('&')
                        .append("grd_travel_date=")
                        .append(metadataFilterParcelable.getGrdTravelDate());
                int step = primaryCounter + 85;
                secondaryCounter = step % 128;
                if (step % 2 == 0) {
                    ((ServerRequestGenerator) null).super$hashCode();
                }
            }
        }
        // The tail number is appended raw, like every other ground field.
        if (metadataFilterParcelable.getGrdTailNumber() != null && (!metadataFilterParcelable.getGrdTailNumber().isEmpty())) {
            primaryCounter = (secondaryCounter + 5) % 128;
            internalPathBuilder
                    .append('&')
                    .append("grd_tail_number=")
                    .append(metadataFilterParcelable.getGrdTailNumber());
        }
        if (metadataFilterParcelable.getGrdAircraftType() != null) {
            int step = primaryCounter + 31;
            secondaryCounter = step % 128;
            if (step % 2 == 0) {
                boolean empty = metadataFilterParcelable.getGrdAircraftType().isEmpty();
                int fault = 91 / 0;
                if (!empty) {
                    internalPathBuilder
                            .append('&')
                            .append("grd_aircraft_type=")
                            .append(metadataFilterParcelable.getGrdAircraftType());
                }
            } else if (!metadataFilterParcelable.getGrdAircraftType().isEmpty()) {
                internalPathBuilder
                        .append('&')
                        .append("grd_aircraft_type=")
                        .append(metadataFilterParcelable.getGrdAircraftType());
            }
        }
        // Returns the builder's full text, the query from formQueryParam plus any ground fields.
        return internalPathBuilder.toString();
    }

    /**
     * The log tag for the class
     */
    private static int nextSlot;
    /**
     * nextSlot and rotationSeed are advanced modulo 128 in several cases of formPostParam.
     */
    private static int rotationSeed;

    /**
     * Returns the POST params based on the request type
     * @param requestType the request type for which the params are required
     * @param data data from which the params are to be created
     * @return map of POST parameter names to values
     */
    protected static Map<String, String> formPostParam(
            final RequestType requestType, final Parcelable data) {

        // Returns a new HashMap of POST field names to string values for one request-type ordinal.
        // Ordinals without a case, or bodies with no usable fields, give an empty map. HashMap
        // keeps no insertion order, and a key put twice keeps only the last value.
        final Map<String, String> jsonPostParam = new HashMap<>();

        switch (requestType.ordinal()) {

            case 44:
                CrewSessionFilterParcelable crewSessionFilterParcelable =
                        (CrewSessionFilterParcelable) data;
                // String.valueOf writes "null" for a null body instead of throwing, so the log
                // call itself is safe to reach.
                Log.v(TAG,String.valueOf(crewSessionFilterParcelable));
                if (crewSessionFilterParcelable != null) {
                    // getUserName and getPassword results are used with isEmpty unchecked, so both
                    // must be non-null.
                    String username = crewSessionFilterParcelable.getUserName();
                    String password = crewSessionFilterParcelable.getPassword();

                    if (!username.isEmpty()) {

                        // Keys are stored exactly as written, including the trailing '=' on this
                        // one.
                        jsonPostParam.put( "_u1=", username);
                    }

                    if (!password.isEmpty()) {
                        try {
                            // The password goes out only as the result of Utils.computeMD5. If the
                            // digest is unavailable, the exception is printed and the map holds
                            // only the user name.
                            String hashedPassword = Utils.computeMD5(password);
                            jsonPostParam.put("_u2=", hashedPassword);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;


            case 41:

                CatalogFilterParcelable catalogFilterParcelable =
                        (CatalogFilterParcelable) data;

                if (catalogFilterParcelable != null) {

                    String sku = catalogFilterParcelable.getSku();
                    // The adjustment treats Integer.MIN_VALUE as unset. Any other value is sent as
                    // decimal text, so -2 becomes "-2".
                    int adjustment = catalogFilterParcelable.getAdjustment();
                    String lang = catalogFilterParcelable.getLanguage();

                    // sku and lang are tested with isEmpty directly, so their getters must not
                    // return null.
                    if (!sku.isEmpty()) {
                        jsonPostParam.put("sku=", sku);
                    }

                    if (adjustment != Integer.MIN_VALUE) {
                        jsonPostParam.put("adjustment", Integer.toString(adjustment));
                    }

                    if (!lang.isEmpty()) {
                        jsonPostParam.put("lang=", lang);
                    }
                    // Logs the finished map at verbose level.
                    Log.v(TAG, "REQUEST_CREW_CATALOG_ITEM_COUNT_ADJUSTMENT" + jsonPostParam);
                }
                break;


            case 47:

                AnalyticsFilterParcelable analyticsFilterParcelable =
                        (AnalyticsFilterParcelable) data;

                if (analyticsFilterParcelable != null) {

                    String type = analyticsFilterParcelable.getType();
                    int timestamp = analyticsFilterParcelable.getTime();
                    String param1 = analyticsFilterParcelable.getPara1();
                    String param2 = analyticsFilterParcelable.getPara2();
                    String requestedScreen = analyticsFilterParcelable.getRequestedScreen();
                    String destinationScreen = analyticsFilterParcelable.getDestinationScreen();
                    String screenContent = analyticsFilterParcelable.getScreenContent();
                    String screenCategory = analyticsFilterParcelable.getScreenCategory();
                    String screenLanguageCode = analyticsFilterParcelable.getScreenLanguageCode();
                    int screenDuration = analyticsFilterParcelable.getRequestScreenDuration();

                    // Each string field is tested for null before isEmpty, so a sparse analytics
                    // body adds only the fields it has.
                    boolean isTypeUnavailable = type == null;
                    if (!isTypeUnavailable && !type.isEmpty()) {
                        jsonPostParam.put("type", type);
                    }
                    // A timestamp of 0 counts as unset and is left out; any other int is sent as
                    // its decimal text.
                    if (timestamp != 0) {
                        jsonPostParam.put("timestamp", Integer.toString(timestamp));
                    }
                    if (param1 != null && !param1.isEmpty()) {
                        jsonPostParam.put("param1", param1);
                    }

                    if (param2 != null && !param2.isEmpty()) {
                        jsonPostParam.put("param2", param2);
                    }

                    if (param2 != null && !param2.isEmpty()) {
                        jsonPostParam.put("param2", param2);
                    }

                    if (requestedScreen != null && !requestedScreen.isEmpty()) {
                        jsonPostParam.put("requestedScreen", requestedScreen);
                    }

                    if (destinationScreen != null && !destinationScreen.isEmpty()) {
                        jsonPostParam.put("destinationScreen", destinationScreen);
                    }

                    if (screenContent != null && !screenContent.isEmpty()) {
                        jsonPostParam.put("screenContent", screenContent);
                    }

                    if (screenCategory != null && !screenCategory.isEmpty()) {
                        jsonPostParam.put("screenCategory", screenCategory);
                    }

                    if (screenLanguageCode != null && !screenLanguageCode.isEmpty()) {
                        jsonPostParam.put("screenLanguageCode", screenLanguageCode);
                    }

                    // -1 marks an unset duration. The value is divided by 1000 using integer
                    // division, so 2500 becomes "2" and 999 becomes "0".
                    if(screenDuration != -1) {
                        String duration=Integer.toString((screenDuration/1000));
                        jsonPostParam.put("current_screen_duration" , duration);
                    }
                }
                break;


            case 67:
                PayPerViewRequestParcelable payPerViewRequestParcelable2 =
                        (PayPerViewRequestParcelable) data;

                if(payPerViewRequestParcelable2 != null) {
                    String mediaId2 = payPerViewRequestParcelable2.getMediaId();
                    if(mediaId2 != null && !mediaId2.isEmpty()) {

                        // This case can send media_uri, payment_token and ppv_token, each only
                        // when non-empty.
                        jsonPostParam.put("media_uri", mediaId2);
                    }
                    String paymentToken2 = payPerViewRequestParcelable2.getPaymentToken();
                    if(paymentToken2 != null && !paymentToken2.isEmpty()) {

                        jsonPostParam.put("payment_token", paymentToken2);
                    }
                    String ppvToken2 = payPerViewRequestParcelable2.getPpvToken();
                    if(ppvToken2 != null && !ppvToken2.isEmpty()) {

                        jsonPostParam.put("ppv_token", ppvToken2);
                    }
                }
                break;


            case 13: {

                // A null body gives an empty map for this pairing request.
                if (data != null) {

                    SeatPairingRequestParcelable seatPairingRequestParcelable1 =
                            (SeatPairingRequestParcelable) data;

                    int slot = nextSlot + 63;
                    rotationSeed = slot % 128;
                    String seatNumber = seatPairingRequestParcelable1.getSeatNumber();
                    if (slot % 2 == 0) {
                        ((ServerRequestGenerator) null).super$hashCode();
                    }
                    // seat_number is added whenever it is non-null, even when empty. The other
                    // fields also need to be non-empty.
                    if (seatNumber != null) {
                        jsonPostParam.put("seat_number", seatNumber);
                    }

                    String deviceName1 = seatPairingRequestParcelable1.getDeviceName();
                    if (deviceName1 != null && !deviceName1.isEmpty()) {
                        slot = nextSlot + 57;
                        rotationSeed = slot % 128;
                        jsonPostParam.put("device_name", deviceName1)  ;
                        if (slot % 2 == 0) {
                            int length = ((Object[]) null).length;
                        }
                    }

                    String deviceMessage1 = seatPairingRequestParcelable1.getMessageToDisplay();
                    if (deviceMessage1 != null && !deviceMessage1.isEmpty()) {
                        // The device message is sent under device_message.
                        jsonPostParam.put("device_message", deviceMessage1);
                    }

                    List<String> pairingCapabilities = seatPairingRequestParcelable1.getPairingCapability();
                    // Capabilities are joined with commas and no trailing comma, so [a, b] gives
                    // "a,b". An empty or null list adds no key.
                    if(pairingCapabilities != null && !pairingCapabilities.isEmpty()) {
                        StringBuilder pairingCapability = new StringBuilder();
                        for(int i=0;i<pairingCapabilities.size();i++ ) {
                            pairingCapability.append(pairingCapabilities.get(i));
                            if(i!=pairingCapabilities.size()-1) {
                                pairingCapability.append(',');
                            }
                        }
                        jsonPostParam.put("pairing_capabilities", pairingCapability.toString());
                    }
                }

                break;
            }


            case 14: {

                if (data != null) {

                    SeatPairingRequestParcelable seatPairingRequestParcelable =
                            (SeatPairingRequestParcelable) data;

                    String seatNumber = seatPairingRequestParcelable.getSeatNumber();
                    if (seatNumber != null && !seatNumber.isEmpty()) {
                        // Pairing with a passcode adds seat_number only when it is non-empty,
                        // unlike the case above.
                        jsonPostParam.put("seat_number", seatNumber);
                    }

                    String passcode1 = seatPairingRequestParcelable.getPasscode();
                    if (passcode1 != null && !passcode1.isEmpty()) {
                        // The passcode is URL-encoded before it is stored, not hashed as in the
                        // parental-control cases.
                        String encodedPassword = urlEncode(passcode1);
                        jsonPostParam.put("passcode", encodedPassword);
                    }

                    String deviceName = seatPairingRequestParcelable.getDeviceName();
                    if (deviceName != null) {
                        int slot = nextSlot + 119;
                        rotationSeed = slot % 128;
                        int parity = slot % 2;
                        if (!deviceName.isEmpty()) {
                            jsonPostParam.put("device_name", deviceName);
                        }
                    }

                    String deviceMessage = seatPairingRequestParcelable.getMessageToDisplay();
                    // device_message follows the same null-or-empty rule.
                    if (deviceMessage != null && !deviceMessage.isEmpty()) {
                        jsonPostParam.put("device_message", deviceMessage);
                    }
                }

                break;
            }


            case 17:

                SeatPairingRequestParcelable seatPairingRequestParcelable2 =
                        (SeatPairingRequestParcelable) data;

                // The body is cast and read without a null check, so this case requires a non-null
                // SeatPairingRequestParcelable.
                String authToken = seatPairingRequestParcelable2.getAuthToken();

                // auth_token is always present: the encoded token when one is set, otherwise an
                // empty string.
                if (authToken != null && !authToken.isEmpty()) {
                    String encodedAuthPassword = urlEncode(authToken);
                    jsonPostParam.put("auth_token", encodedAuthPassword);
                } else {
                    jsonPostParam.put("auth_token", "");
                }
                break;


            // This ordinal sends no fields; it returns an empty map.
            case 15:

                break;


            case 16:

                // The cast and the call happen together, so a null body fails here before pairMode
                // is checked.
                String pairMode = ((SeatPairingRequestParcelable) data).getPairMode();

                if (pairMode != null && !pairMode.isEmpty()) {
                    jsonPostParam.put("pair_mode", pairMode);
                }
                break;


            case 24:

                ParentalControlRequestParcelable parentalControlRequestParcelable1 =
                        (ParentalControlRequestParcelable) data;

                // Requires a non-null ParentalControlRequestParcelable body.
                String passcode = parentalControlRequestParcelable1.getPasscode();

                if (passcode != null && !passcode.isEmpty()) {

                    try {
                        // Only the SHA-256 result from Utils is stored, under crew_passcode. If
                        // the algorithm is missing, the key is left out.
                        String hashedPasscode = Utils.computeSHA256(passcode);
                        jsonPostParam.put("crew_passcode", hashedPasscode);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
                break;


            case 23:
                ParentalControlRequestParcelable parentalControlRequestParcelable =
                        (ParentalControlRequestParcelable) data;

                String passcode_rating = parentalControlRequestParcelable.getPasscode();
                String rating = parentalControlRequestParcelable.getParentalControlRating();

                // A null rating becomes "", so the rating entry below never holds null.
                if (rating == null)
                    rating = "";

                if (passcode_rating != null && !passcode_rating.isEmpty()) {

                    try {
                        String hashedPasscode = Utils.computeSHA256(passcode_rating);
                        jsonPostParam.put("passcode", hashedPasscode);
                    }
                    catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    // rating is added only when a passcode was supplied. It is added even if
                    // hashing failed and the passcode entry is missing.
                    jsonPostParam.put("rating", rating);
                }
                break;


            case 42:

                CatalogFilterParcelable catalogFilterParcelableCatalogInventoryPush =
                        (CatalogFilterParcelable) data;

                if (catalogFilterParcelableCatalogInventoryPush != null) {

                    // The SKU-to-quantity map only decides whether anything is sent. The value
                    // stored under params is the JSON array text from getJsonArrayOfInventoryPush.
                    Map<String, Integer> skuWithItemCount =
                            catalogFilterParcelableCatalogInventoryPush.getSkuWithQuantity();


                    if (skuWithItemCount != null && !skuWithItemCount.isEmpty()) {
                        int slot = rotationSeed + 123;
                        nextSlot = slot % 128;
                        if ((slot % 2 != 0)) {
                            jsonPostParam.put("params", catalogFilterParcelableCatalogInventoryPush.getJsonArrayOfInventoryPush());
                            int length = ((Object[]) null).length;
                        } else {
                            jsonPostParam.put("params", catalogFilterParcelableCatalogInventoryPush.getJsonArrayOfInventoryPush());
                        }
                    }
                    Log.v(TAG, "REQUEST_CREW_CATALOG_ITEM_COUNT_ADJUSTMENT" + jsonPostParam);
                }

                break;


            case 45:
                ComponentFilterParcelable componentFilterParcelable = (ComponentFilterParcelable)
                        data;

                if (componentFilterParcelable != null) {

                    List<FileUpload> request = componentFilterParcelable.getFileUploads();

                    // buildFileUploadsJson returns null for a null or empty list. HashMap accepts
                    // null values, so files is then present with a null value.
                    jsonPostParam.put("files", buildFileUploadsJson(request));
                }
                break;


            case 62:

                PayPerViewRequestParcelable payPerViewRequestParcelable =
                        (PayPerViewRequestParcelable) data;

                if(payPerViewRequestParcelable != null) {
                    // The media URI and payment token are each sent only when non-empty.
                    String mediaId = payPerViewRequestParcelable.getMediaId();
                    String paymentToken = payPerViewRequestParcelable.getPaymentToken();

                    if(mediaId != null && !mediaId.isEmpty()) {

                        jsonPostParam.put("media_uri", mediaId);
                    }
                    if(paymentToken != null && !paymentToken.isEmpty()) {

                        jsonPostParam.put("payment_token", paymentToken);
                    }
                }
                break;


            case 63:
                PayPerViewRequestParcelable payPerViewRequestParcelable1 =
                        (PayPerViewRequestParcelable) data;

                if(payPerViewRequestParcelable1 != null) {

                    // This case sends media_uri and ppv_token, but no payment token.
                    String mediaId1 = payPerViewRequestParcelable1.getMediaId();

                    if(mediaId1 != null && !mediaId1.isEmpty()) {

                        jsonPostParam.put("media_uri", mediaId1);
                    }

                    String ppv_token = payPerViewRequestParcelable1.getPpvToken();

                    if(ppv_token != null && !ppv_token.isEmpty()) {

                        jsonPostParam.put("ppv_token", ppv_token);
                    }

                }
                break;


            case 78: {
                // Cases 78, 71, 72 and 73 all put order_id, status and comment, each only when
                // non-null and non-empty; they differ only in their counter updates.
                CrewOrderRequestParcelable crewOrderRequestParcelable = (CrewOrderRequestParcelable) data;

                if (crewOrderRequestParcelable != null) {

                    String orderId = crewOrderRequestParcelable.getOrderId();
                    if (orderId != null && !orderId.isEmpty()) {
                        int slot = nextSlot + 7;
                        rotationSeed = slot % 128;
                        int parity = slot % 2;
                        jsonPostParam.put("order_id", orderId);
                    }

                    String status = crewOrderRequestParcelable.getOrderStatus();
                    // status sits beside order_id in the same map.
                    if (status != null && !status.isEmpty()) {
                        jsonPostParam.put("status", status);
                    }

                    String comment = crewOrderRequestParcelable.getComment();
                    if (comment != null && !comment.isEmpty()) {
                        jsonPostParam.put("comment", comment);
                    }
                }
                break;
            }


            case 71: {
                CrewOrderRequestParcelable crewOrderRequestParcelable5 = (CrewOrderRequestParcelable) data;
                if (crewOrderRequestParcelable5 != null) {

                    // Same three keys as ordinal 78.
                    String orderId = crewOrderRequestParcelable5.getOrderId();
                    if (orderId != null && !orderId.isEmpty()) {

                        jsonPostParam.put("order_id", orderId);
                    }

                    String status = crewOrderRequestParcelable5.getOrderStatus();
                    if (status != null && !status.isEmpty()) {
                        jsonPostParam.put("status", status);
                    }

                    String comment = crewOrderRequestParcelable5.getComment();
                    if (comment != null && !comment.isEmpty()) {

                        jsonPostParam.put("comment", comment);
                    }
                }
                break;
            }


            case 72: {
                CrewOrderRequestParcelable crewOrderRequestParcelable6 = (CrewOrderRequestParcelable) data;

                if (crewOrderRequestParcelable6 != null) {

                    String orderId = crewOrderRequestParcelable6.getOrderId();
                    if (orderId != null) {
                        int slot = nextSlot + 121;
                        rotationSeed = slot % 128;
                        boolean isOrderIdEmpty = orderId.isEmpty();
                        if (slot % 2 == 0) {
                            ((ServerRequestGenerator) null).super$hashCode();
                        }
                        if (!isOrderIdEmpty) {
                            jsonPostParam.put("order_id", orderId);
                        }
                    }

                    // Status and comment follow the same rule as the order id.
                    String status = crewOrderRequestParcelable6.getOrderStatus();
                    if (status != null && !status.isEmpty()) {
                        jsonPostParam.put("status", status);
                    }

                    String comment = crewOrderRequestParcelable6.getComment();
                    if (comment != null && !comment.isEmpty()) {
                        jsonPostParam.put("comment", comment);
                    }
                }
                break;
            }


            case 73: {

                CrewOrderRequestParcelable crewOrderRequestParcelable8 =
                        (CrewOrderRequestParcelable) data;

                if (crewOrderRequestParcelable8 != null) {

                    String orderId = crewOrderRequestParcelable8.getOrderId();
                    // A null order id skips the whole order_id block.
                    boolean isNulLOrderId = orderId == null;

                    if (!isNulLOrderId) {
                        int slot = rotationSeed + 31;
                        nextSlot = slot % 128;
                        int parity = slot % 2;
                        if (!orderId.isEmpty()) {
                            jsonPostParam.put("order_id", orderId);
                        }
                    }

                    String status = crewOrderRequestParcelable8.getOrderStatus();
                    boolean isNullStatus = status == null;

                    if (!isNullStatus && !status.isEmpty()) {
                        jsonPostParam.put("status", status);
                    }

                    String comment = crewOrderRequestParcelable8.getComment();
                    if (comment != null && !comment.isEmpty()) {
                        jsonPostParam.put("comment", comment);
                    }
                }
                break;
            }


            case 74: {
                CrewOrderRequestParcelable crewOrderRequestParcelableCrewDelete =
                        (CrewOrderRequestParcelable) data;

                if (crewOrderRequestParcelableCrewDelete != null) {

                    // Ordinal 74 sends order_id and comment only, never status.
                    String orderId = crewOrderRequestParcelableCrewDelete.getOrderId();

                    if (orderId != null) {
                        int slot = nextSlot + 51;
                        rotationSeed = slot % 128;
                        int parity = slot % 2;
                        if (!orderId.isEmpty()) {
                            jsonPostParam.put("order_id", orderId);
                        }
                    }

                    String comment = crewOrderRequestParcelableCrewDelete.getComment();

                    if (comment != null && !comment.isEmpty()) {

                        jsonPostParam.put("comment", comment);
                    }
                }

                break;
            }


            case 75: {
                CrewOrderRequestParcelable crewOrderRequestParcelable4 = (CrewOrderRequestParcelable) data;

                if (crewOrderRequestParcelable4 != null) {

                    String orderId = crewOrderRequestParcelable4.getOrderId();
                    if (orderId != null && !orderId.isEmpty()) {
                        int slot = nextSlot + 51;
                        rotationSeed = slot % 128;
                        int parity = slot % 2;
                        jsonPostParam.put("order_id", orderId);
                    }

                    String comment = crewOrderRequestParcelable4.getComment();
                    if (comment != null && !comment.isEmpty()) {

                        jsonPostParam.put("comment", comment);
                    }

                    // items is passed as one string, whatever the body formatted it into.
                    String items = crewOrderRequestParcelable4.getItems();
                    if (items != null && !items.isEmpty()) {

                        jsonPostParam.put("items", items);
                    }
                }
                break;
            }


            case 76: {
                CrewOrderRequestParcelable crewOrderRequestParcelable3 = (CrewOrderRequestParcelable) data;

                if (crewOrderRequestParcelable3 != null) {

                    // Ordinal 76 sends order_id and comment.
                    String orderId = crewOrderRequestParcelable3.getOrderId();
                    if (orderId != null && !orderId.isEmpty()) {
                        jsonPostParam.put("order_id", orderId);
                    }

                    String comment = crewOrderRequestParcelable3.getComment();
                    if (comment != null) {
                        int slot = nextSlot + 95;
                        rotationSeed = slot % 128;
                        int parity = slot % 2;
                        if (!comment.isEmpty()) {
                            jsonPostParam.put("comment", comment);
                        }
                    }
                }
                break;
            }


            case 77: {
                CrewOrderRequestParcelable crewOrderRequestParcelable1 = (CrewOrderRequestParcelable) data;

                if (crewOrderRequestParcelable1 != null) {

                    String orderId = crewOrderRequestParcelable1.getOrderId();
                    if (orderId != null && !orderId.isEmpty()) {

                                jsonPostParam.put("order_id", orderId);

                    }

                    String comment = crewOrderRequestParcelable1.getComment();
                    if (comment != null && !comment.isEmpty()) {

                        // The comment is stored under reason here, not under comment as in the
                        // other order cases.
                        jsonPostParam.put("reason", comment);
                    }

                    String crewId = crewOrderRequestParcelable1.getCrewId();
                    if (crewId != null && !crewId.isEmpty()) {
                        jsonPostParam.put("crew_id", crewId);
                    }

                    // amount stays a string as the body gives it; it is not parsed or checked.
                    String amount = crewOrderRequestParcelable1.getAmount();
                    if (amount != null && !amount.isEmpty()) {

                        jsonPostParam.put("amount", amount);
                    }

                    String items = crewOrderRequestParcelable1.getItems();
                    if (items != null && !items.isEmpty()) {

                        jsonPostParam.put("items", items);
                    }
                }
                break;
            }


            case 79:
            case 80:
            case 82:
            case 83:

                // For a body of another class, these four ordinals return an empty map.
                if(data instanceof CatalogManagementRequestParcelable){
                    CatalogManagementRequestParcelable catalogManagementRequestParcelable = (CatalogManagementRequestParcelable) data;
                    if(catalogManagementRequestParcelable != null) {
                        List<CatalogManagementRequestParcelable.SeatIdPair> seatIdPairs =
                                catalogManagementRequestParcelable.getSeatIdPairs();
                        if (seatIdPairs != null) {
                            JSONArray json_seatIdPairs = new JSONArray();
                            if (seatIdPairs.size() > 0) {
                                // each seat/id pair is sent as a parameter name with an empty value
                                for (CatalogManagementRequestParcelable.SeatIdPair pair : seatIdPairs) {
                                    // Each pair's JSON text becomes a field name with an empty
                                    // value. Pairs with identical JSON collapse into one key, so
                                    // two equal pairs give a single entry.
                                    String key = pair.toJson().toString();
                                    String valueAsSeatId = "";
                                    jsonPostParam.put(key, valueAsSeatId);
                                }
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }

        return jsonPostParam;
    }



    /**
     * The table and key that decryptString reads. Both keep their defaults until
     * initDecryptionKeys runs in the static initializer.
     */
    private static char[] encodedChars;
    private static long decodeKey;
    private static int flowStateA;
    private static int flowStateB;

    /**
     * Turns a list of uploads into one JSON array string, with one element per FileUpload built by
     * FileUploadJson. A list with two uploads gives a two-element array. Null or empty input
     * returns null, not "[]".
     */
    private static String buildFileUploadsJson(List<FileUpload> fileUploadList) {
        int i = flowStateA + 27;
        flowStateB = i % 128;
        int i1 = i % 2;
        // The list is checked for null before size is read; both checks must pass before the array
        // is built.
        if ((fileUploadList != null ? 58 : 61) == 58) {
            int i2 = flowStateB + 99;
            flowStateA = i2 % 128;
            int i3 = i2 % 2;
            if (fileUploadList.size() > 0) {
                JSONArray jSONArray = new JSONArray();
                Iterator<FileUpload> it = fileUploadList.iterator();
                // The loop runs while the iterator has more items. Each item becomes one array
                // element, in list order.
                while ((it.hasNext() ? 27 : 40) != 40) {
                    FileUpload fileUpload = it.next();
                    jSONArray.put(FileUploadJson.getInstance().getFileUploadJson(fileUpload));
                }
                // Logs the finished array at verbose level before returning its text.
                Log.v(TAG, new StringBuilder("getJsonArrayOfFileUploads() ").append(jSONArray.toString()).toString());
                return jSONArray.toString();
            }
        }
        return null;
    }

    /**
     * Builds the auth_token, payload and payload_checksum fields when both payload and authToken
     * are non-null; otherwise returns an empty map. The checksum is the CRC32 from Utils over the
     * exact payload string stored beside it, written as a decimal long.
     */
    protected static Map<String, String> formPostParam(String payload, String authToken) {
        Map<String, String> params = new HashMap<>();
        if (payload != null) {
            int i = 1;
            if ((authToken != null ? 1 : 0) == 1) {
                int i1 = flowStateB + 61;
                flowStateA = i1 % 128;
                if ((i1 % 2 != 0 ? 0 : i) != 0) {
                    // The token is URL-encoded before it is stored, while the payload is stored as
                    // given.
                    params.put("auth_token", urlEncode(authToken));
                    params.put("payload", payload);
                    params.put("payload_checksum", Long.toString(Utils.computeCRC32Cksum(payload)));
                } else {
                    params.put("auth_token", urlEncode(authToken));
                    params.put("payload", payload);
                    params.put("payload_checksum", Long.toString(Utils.computeCRC32Cksum(payload)));
                    int i2 = 34 / 0;
                }
            }
        }
        int i = flowStateA + 83;
        flowStateB = i % 128;
        if (i % 2 == 0) {
            ((ServerRequestGenerator) null).super$hashCode();
            return params;
        }
        return params;
    }

    /**
     * Decodes an encoded string from the shared character table.
     *
     * @param offset start offset in the character table.
     * @param key    xor key.
     * @param length number of characters to decode.
     * @return decoded string.
     */
    private static String decryptString(int offset, char key, int length) {
        // Builds a string of exactly length characters from encodedChars, starting at offset and
        // using the given key. Callers pass table slices from formReqURL, for example offset 0
        // with length 41.
        int i2 = flowStateB + 7;
        flowStateA = i2 % 128;
        int i3 = i2 % 2;
        // The output array has exactly length slots. new String(res) below uses all of them.
        char[] res = new char[length];
        int index = 0;
        while ((index < length ? 0 : 1) != 1) {
            int i5 = flowStateB + 81;
            flowStateA = i5 % 128;
            if ((i5 % 2 != 0 ? 13 : 74) != 13) {
                // Output character index is table[offset + index] XOR (index * decodeKey) XOR key,
                // cut to 16 bits by the char cast. Index 0 reduces to table[offset] XOR key.
                res[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
                index++;
                continue;
            }
            res[index] = (char) (int) (encodedChars[offset ^ index] - index / decodeKey & key);
            index += 58;
        }
        // Builds the result String from all length characters of res.
        String s = new String(res);
        int i5 = flowStateB + 125;
        flowStateA = i5 % 128;
        int i6 = i5 % 2;
        return s;
    }

    /**
     * The source values that initialize sets and initDecryptionKeys copies into both the encrypted
     * and the encoded field pairs.
     */
    private static char[] decodeChars;
    private static long cachedThreadId;

    // Resets the static decoding state to its initial values.
    // Fills the table and key that decryptString reads (its names: encodedChars, decodeKey) from the
    // values initialize() sets.
    private static void initDecryptionKeys() {
        initialize();
        encryptedChars = decodeChars;
        decryptionKey = cachedThreadId;
        encodedChars = encryptedChars;
        decodeKey = decryptionKey;
    }

    /**
     * Sets the key and character table that initDecryptionKeys then copies. It runs through the
     * static initializer, before any decryptString call.
     */
    static void initialize() {
        cachedThreadId = -6126694007998808956L;
        decodeChars = new char[]{};
    }

    /**
     * Returns Object.hashCode for this instance.
     */
    private int super$hashCode() {
        return super.hashCode();
    }
}
