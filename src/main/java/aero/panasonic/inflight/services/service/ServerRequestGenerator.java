package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.utils.ServerHostManager;

import android.os.Looper;

/**
 *
 * The job of this class is to generate the proper URL strings for every supported server request type.
 */
final class ServerRequestGenerator {
    private static final String TAG;

    // Encrypted character table read by decryptString
    private static char[] encryptedChars;

    private static String protocolPrefix;

    // Key applied by decryptString
    private static long decryptionKey;

    // Counters driving the opaque branch checks
    private static int opaqueSeed;
    private static int opaqueState;

    static {
        // The prefix assigned here is the only scheme any request type receives in formReqURL;
        // changing it switches every listed request type at once.
        TAG = "ServerRequestGenerator";
        protocolPrefix = "https://";
        opaqueState = 1;
        // Must run before any call to decryptString, which reads the key and character table
        // filled here; the static block runs before formReqURL can be called.
        initDecryptionKeys();
        // With opaqueSeed still at its default 0, this gives 13, so opaqueState starts at 13; the
        // modulo keeps the counter within 0..127.
        int i = opaqueSeed + 13;
        opaqueState = i % 128;
        int i1 = i % 2;
    }

    /** Forms a proper Server Request URL based on the respective request type param
     * @return Server Request String URL - based on {@code request} and then based on {@code useGroundServer}. */
    protected static String formReqURL(final RequestType request, final String urlParam, final boolean useGroundServer) {
        final StringBuffer url = new StringBuffer();
        // Overwritten by the switch below; a type not listed there falls to the default and gets a
        // null scheme, which StringBuffer appends as the text "null".
        String scheme = protocolPrefix;
        String hostname;
        // Every listed case picks the same prefix; the groups mirror the path switch below so a
        // new request type needs an entry in both switches.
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
                break;
            case REQUEST_INITIATE_PAIRING:
            case REQUEST_INITIATE_PAIRING_WITH_PASSCODE:
            case REQUEST_UNPAIR:
            case REQUEST_PED_PAIR_STATUS:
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
            scheme = null;
            break;
        }

        int i = 0;
        // Ground requests always take the ground host name, whichever way the counter arithmetic
        // goes.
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
            // The host lookup depends on the calling thread: on the main looper thread the plain
            // getter is used, on any other thread the Sync variant. Threads are matched by id, so
            // the check holds for any thread object with the main thread's id.
            if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
                int i1 = opaqueState + 27;
                opaqueSeed = i1 % 128;
                int i2 = i1 % 2;
                hostname = ServerHostManager.getInstance().getAirServerHostName();
            } else {
                hostname = ServerHostManager.getInstance().getAirServerHostNameSync();
            }
        }

        { //Append the protocol string to the buffer
            // The scheme must go in before the host so that the path appended next lands after
            // them; the image cases below discard all three anyway.
            url.append(scheme);
        }

        // Append the hostname
        url.append(hostname);

        // Second pass over the same request type, appending the path. Apart from FLIGHT_DATA's
        // literal path, each path comes from decryptString; in these calls each first argument
        // equals the previous first argument plus the previous third, for example 0 + 41 = 41 and
        // 41 + 45 = 86. A new entry must keep that chain or reuse an existing pair.
        switch (request) {
            case REQUEST_CATEGORY:
                // intern() returns the canonical copy, so repeated calls for the same type share
                // one String instance.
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
                // Replaces scheme and host as well: urlParam must already be a complete URL for
                // this type.
                url.replace(0, url.length(), urlParam);
                break;
            case REQUEST_MEDIA_SEARCH:
                // MEDIA_SEARCH and MEDIA_SEARCH_BY_FIELD read the same slice, so they share one
                // path and differ only in urlParam.
                url.append(decryptString(279, '\0', 37).intern() + urlParam);
                break;
            case REQUEST_MEDIA_SEARCH_BY_FIELD:
                url.append(decryptString(279, '\0', 37).intern() + urlParam);
                break;
            case REQUEST_FLIGHT_DATA:
                // Fixed path; urlParam is ignored for flight data.
                url.append("/inflight/services/flightdata/v2/flightdata");
                break;
            case REQUEST_FLIGHT_MAP_AVAILABLE_RESOLUTION:
                // No urlParam is appended for the pairing, remote message and flight map
                // resolution types; any parameter they carry is not part of the URL.
                url.append(decryptString(316, '\u0bef', 37).intern());
                break;
            case REQUEST_INITIATE_PAIRING:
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
                // The map image URL is taken whole from urlParam; the host looked up above is
                // dropped.
                url.replace(0, url.length(), urlParam);
                break;
            case REQUEST_AIRPORT_INFO_BY_ICAOS:
                url.append(decryptString(681, '\0', 53).intern() + urlParam);
                break;
            case REQUEST_AVAILABLE_SYSTEM_SERVICES:
                url.append(decryptString(734, '\u86a9', 50).intern() + urlParam);
                break;
            case REQUEST_SEAT_SERVICES_LIST:
                url.append(decryptString(784, '\0', 55).intern() + urlParam);
                break;
            case REQUEST_PARENTAL_CONTROL_GET_RATINGS:
                // Parental control paths take no urlParam.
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
                url.append(decryptString(1028, '\0', 55).intern() + urlParam);
                break;
            case REQUEST_SHOPPING_CATALOG_CATEGORIES:
                url.append(decryptString(1083, '\0', 57).intern() + urlParam);
                break;
            case REQUEST_SHOPPING_CATEGORY_ITEMS:
                url.append(decryptString(1140, '\uf6b1', 52).intern() + urlParam);
                break;
            case REQUEST_SHOPPING_CATEGORY_IMAGE: {
                // Catalog images, like the other image types, use urlParam as the full URL.
                url.replace(0, url.length(), urlParam);
                int i1 = opaqueState + 115;
                opaqueSeed = i1 % 128;
                if ((i1 % 2 == 0 ? 1 : i) != 1) {
                    ((ServerRequestGenerator) null).superHashCode();
                }
                break;
            }
            case REQUEST_SHOPPING_CATALOG_SEARCH:
                url.append(decryptString(1192, '\u0378', 53).intern() + urlParam);
                break;
    /*********** HOSPITALITY URL FORMATION CODE ***************/
            case REQUEST_HOSPITALITY_CATALOGS:
                url.append(decryptString(1245, '\0', 58).intern() + urlParam);
                break;
            case REQUEST_HOSPITALITY_CATALOG_CATEGORIES:
                url.append(decryptString(1303, '\0', 60).intern() + urlParam);
                break;
            case REQUEST_HOSPITALITY_CATEGORY_ITEMS:
                url.append(decryptString(1363, '\0', 55).intern() + urlParam);
                break;
            case REQUEST_HOSPITALITY_CATEGORY_IMAGE:
                url.replace(0, url.length(), urlParam);
                break;
            case REQUEST_HOSPITALITY_CATALOG_SEARCH:
                url.append(decryptString(1418, '\uc8d5', 56).intern() + urlParam);
                break;
    /******** CREW URL FORMATION CODE ************/
            case REQUEST_CREW_SESSION:
                // Crew session and the catalog list types add urlParam after the path; the count
                // adjustment and push inventory types below do not.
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
                url.append(decryptString(1766, '\u6b82', 74).intern());
                break;
            case REQUEST_CREW_INVENTORY_SYNC_TOKEN:
                url.append(decryptString(1840, '\uce71', 68).intern() + urlParam);
                break;
            case REQUEST_CREW_PUSH_INVENTORY:
                url.append(decryptString(1908, '\0', 68).intern());
                break;
            case REQUEST_COMPONENT_UPLOAD:
                url.append(decryptString(1976, '\u0e92', 48).intern());
                break;
            case REQUEST_AVAILABLE_SERVICE_DISCOVERY:
                url.append(decryptString(2024, '\ud963', 48).intern());
                break;
            case REQUEST_ANALYTICS:
                url.append(decryptString(2072, '\u5093', 35).intern());
                break;
            case REQUEST_LTN_ARTICLE:
                // Appending the path and urlParam in two calls gives the same text as the
                // concatenation used in other cases.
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
                // The article image URL is taken whole from urlParam.
                url.replace(0, url.length(), urlParam);
                break;
            case REQUEST_LTN_PROVIDER:
                url.append(decryptString(2295, '\u0984', 44).intern());
                url.append(urlParam);
                break;
            case REQUEST_EXTV_METADATA_COMMISSIONING_STATUS:
                // The commissioning status and available stations types use the path alone;
                // station status adds urlParam.
                url.append(decryptString(2339, '\0', 56).intern());
                break;
            case REQUEST_EXTV_METADATA_STATION_STATUS:
                url.append(decryptString(2395, '\u7a56', 50).intern() + urlParam);
                break;
            case REQUEST_EXTV_METADATA_AVAILABLE_STATIONS:
                url.append(decryptString(2445, '\uc499', 44).intern());
                break;
            case REQUEST_EXTV_METADATA_POSTER_IMAGE:
                // Poster and synopsis images both use urlParam as the full URL.
                url.replace(0, url.length(), urlParam);
                break;
            case REQUEST_EXTV_METADATA_SYNOPSIS_IMAGE:
                url.replace(0, url.length(), urlParam);
                break;
            case REQUEST_ADVERTISING_BANNER:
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
                // Only five pay-per-view types get a path here; START and CANCEL of a payment
                // transaction are not listed, fall to the default and return just scheme and host.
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
                url.append(decryptString(2818, '\0', 58).intern());
                url.append(urlParam);
                break;
            case REQUEST_CREW_ORDER_GET_ORDER:
                url.append(decryptString(2876, '\0', 55).intern());
                url.append(urlParam);
                break;
            case REQUEST_CREW_ORDER_TO_CART:
                url.append(decryptString(2931, '\u4629', 57).intern());
                url.append(urlParam);
                break;
            // These three order actions share one path; which action is meant has to be carried by
            // urlParam or by the request itself.
            case REQUEST_CREW_ORDER_PROCESS_ORDER:
            case REQUEST_CREW_ORDER_REVERT_ORDER:
            case REQUEST_CREW_ORDER_COMPLETE_ORDER:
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
                // EPG images use urlParam as the full URL.
                url.replace(0, url.length(), urlParam);
                break;
            case REQUEST_ROUTES_INFO:
                url.append(decryptString(3772, '\0', 46).intern());
                url.append(urlParam);
                break;
            case REQUEST_EXCONNECT_CHECK_CAPTCHA_REQUIREMENT:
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
                url.append(decryptString(4008, '\0', 37).intern() + urlParam);
                break;
            case REQUEST_MEDIA_META_IMAGE_V2:
                url.replace(0, url.length(), urlParam);
                break;
            // Types without a case here return only scheme and host.
            default:
                break;
        }
        // The buffer is converted once at the end, after any replace, so the image cases return
        // urlParam alone.
        return url.toString();
    }
}
