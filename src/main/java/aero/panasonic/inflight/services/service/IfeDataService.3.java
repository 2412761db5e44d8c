package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.ifeservice.IfeService;
import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceEventCallback;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.utils.ServiceType;
import aero.panasonic.inflight.services.utils.Utils;

import android.app.Service;
import android.os.Message;
import android.os.RemoteException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * IFEDS service implementation. Receives events from the IFE service.
 */
public class IfeDataService extends Service {
	
    private static final String TAG = "IfeDataService";
    
    /**
     * Shared by every instance; the connection callback posts to whatever handler is stored here.
     */
    static ServiceHandler serviceHandler;
    
    // Counter appended to every generated request id
	private static AtomicInteger requestCounter = new AtomicInteger();

    // Forwards IFE service connection changes to the service handler
    private IIfeServiceEventCallback.Stub ifeServiceEventCallback = new IIfeServiceEventCallback.Stub() {
        @Override
        public void onConnectionStateChange(int status, String msg) throws RemoteException {
            Log.v(TAG, "IfeServiceConnection.onIfeServiceEvent: status = " + status + ", msg = " + msg);

            Message message;
            // status is used as an ordinal of IfeServiceEvent, so a value outside that range
            // throws ArrayIndexOutOfBoundsException back to the binder caller instead of being
            // ignored.
            switch (IfeService.IfeServiceEvent.values()[status]) {
                case RECONNECTION:
                    message = new Message();
                    message.what = 104;
                    // serviceHandler is static and must already be assigned when a connection
                    // event arrives, otherwise this throws NullPointerException.
                    serviceHandler.sendMessage(message);
                    break;

                case DISCONNECTION:
                    message = new Message();
                    message.what = 105;
                    serviceHandler.sendMessage(message);
                    break;
                // Other event values are accepted and dropped without posting a message.
                default:
                    break;
            }
        }

        @Override
        public void onIfeServiceEvent(int eventId, String msg) throws RemoteException {
            // Non-connection events are only logged; nothing is forwarded to the handler.
            Log.v(TAG, "IfeServiceConnection.onIfeServiceEvent: eventId = " + eventId + ", msg = " + msg);
        }
    };

	/**
     * Generates an id for a request sent to the IFE server.
     * 
     * @param type - type of the request sent to IFE Server.
     * 
     * @return String - prefix identifying the request type followed by a running counter.
     */
    private static String generateRequestId(RequestType type) {
        // The builder starts empty, so inserting at index 0 is the same as appending the prefix;
        // the counter is always added last.
        StringBuilder requestHash = new StringBuilder();
        switch (type) {
        	case REQUEST_CATALOG_MANAGEMENT_ENABLE_CATALOG:
        		requestHash.insert(0, "cm-ec-");
        		break;
            case REQUEST_CATALOG_MANAGEMENT_DISABLE_CATALOG:
            	requestHash.insert(0, "cm-dc-");
            	break;
            case REQUEST_CATALOG_MANAGEMENT_ENABLE_ORDERING:
            	requestHash.insert(0, "cm-eo-");
            	break;
            case REQUEST_CATALOG_MANAGEMENT_DISABLE_ORDERING:
            	requestHash.insert(0, "cm-do-");
            	break;
            case REQUEST_CATALOG_MANAGEMENT_CATALOG_STATUS:
                requestHash.insert(0, "cm-cs-");
                break;
            case REQUEST_CATALOG_MANAGEMENT_ORDERING_STATUS:
            	requestHash.insert(0, "cm-os-");
            	break;
            case REQUEST_GROUP_CATEGORY_MEDIA:
            	requestHash.insert(0, "md-group-category-media-");
            case REQUEST_CATEGORY_MEDIA:
            	requestHash.insert(0, "md-category-media-");
            	break;
            case REQUEST_CATEGORY:
            case REQUEST_CATEGORY_ROOT:
            	requestHash.insert(0, "md-category-");
            	break;
            case REQUEST_MEDIA_AGGREGATE:
            	requestHash.insert(0, "md-media-aggregate-");
            	break;
            case REQUEST_MEDIA_SEARCH:
            	requestHash.insert(0, "md-media-text-search-");
            	break;
            case REQUEST_MEDIA_SEARCH_BY_FIELD:
            	requestHash.insert(0, "md-media-field-search-");
            	break;
            case REQUEST_MEDIA_META_IMAGE:
            	requestHash.insert(0, "md-image-");
            	break;
            case REQUEST_MEDIA_METADATA:
            	requestHash.insert(0, "md-media-metadata-");
            	break;
            case REQUEST_MEDIA_METADATA_LIST:
            	requestHash.insert(0, "md-media-metadata-list-");
            	break;
            case REQUEST_FLIGHT_MAP_AVAILABLE_RESOLUTION:
            	requestHash.insert(0, "fmi-avilable-resolution-");
            	break;
            case REQUEST_FLIGHT_MAP_IMAGE:
            	requestHash.insert(0, "fmi-get-image-");
            	break;
            case REQUEST_FLIGHT_DATA:
            	requestHash.insert(0, "fd-get-data-");
            	break;
            case REQUEST_GET_SEATSERVICE_CAPABILITY:
            	requestHash.insert(0, "seat-get-seatservice-capability");
            	break;
            case REQUEST_INITIATE_PAIRING:
            	requestHash.insert(0, "seat-paring-initiate-");
            	break;
            case REQUEST_SWITCH_PAIR_MODE:
            	requestHash.insert(0, "seat-switch-pair-mode-");
            	break;
            case REQUEST_INITIATE_PAIRING_WITH_PASSCODE:
            	requestHash.insert(0, "seat-pairing-initiate-with-passcode-");
            	break;
            case REQUEST_UNPAIR:
            	requestHash.insert(0, "seat-unpair-");
            	break;
            case REQUEST_REMOTE_MESSAGE_ASYNC:
            	requestHash.insert(0, "seat-rc-message-async");
            	break;
            case REQUEST_REMOTE_MESSAGE_SYNC:
            	requestHash.insert(0, "seat-rc-message-sync");
            	break;
            case REQUEST_SEAT_SERVICES_LIST:
            	requestHash.insert(0, "seat-service-info-");
            	break;           
            case REQUEST_AVAILABLE_SYSTEM_SERVICES:
            	requestHash.insert(0, "system-service-info-");
            	break;
            case REQUEST_AIRPORT_INFO_BY_ICAOS:
            	requestHash.insert(0, "airportinfo-icaos-");
            	break;
            // Several request types share one prefix, so the id alone does not tell which of them
            // was sent; only the counter keeps the ids distinct.
            case REQUEST_PARENTAL_CONTROL_SET_RATING:
			case REQUEST_PARENTAL_CONTROL_GET_RATINGS:
			case REQUEST_PARENTAL_CONTROL_RESET_RATING:
			case REQUEST_PARENTAL_CONTROL_GET_RATING:
            	requestHash.insert(0, "parental-control-");
            	break;
            case REQUEST_SHOPPING_CATALOGS:
            case REQUEST_SHOPPING_CATALOG_CATEGORIES:
            case REQUEST_SHOPPING_CATEGORY_ITEMS:
            case REQUEST_SHOPPING_CATALOG_SEARCH:
			case REQUEST_HOSPITALITY_CATALOG_SEARCH:
				requestHash.insert(0, "sh-");
            	break;
            case REQUEST_SHOPPING_CATEGORY_IMAGE:
            	requestHash.insert(0, "sh-image-");
            	break;
            case REQUEST_CREW_SESSION:
				requestHash.insert(0, "crew-session-");
				break;
            case REQUEST_CREW_CATALOG_ITEM_LIST:
				requestHash.insert(0, "sh-invt-items-");
				break;
			case REQUEST_CREW_CATALOG_ENABLED_ITEM_LIST:
				requestHash.insert(0, "sh-invt-enabled-items-");
				break;
			case REQUEST_CREW_CATALOG_ENABLED_CATALOGS:
				requestHash.insert(0, "sh-invt-enabled-catalogs-");
				break;
			case REQUEST_CREW_CATALOG_ITEM:
				requestHash.insert(0, "sh-invt-item-");
				break;
			case REQUEST_CREW_CATALOG_ITEM_COUNT_ADJUSTMENT:
				requestHash.insert(0, "sh-invt-adjt-");
				break;
			case REQUEST_CREW_INVENTORY_SYNC_TOKEN:
				requestHash.insert(0, "sh-invt-sync-token-");
				break;
			case REQUEST_CREW_PUSH_INVENTORY:
				requestHash.insert(0, "sh-invt-push-");
				break;
			case REQUEST_COMPONENT_UPLOAD:
				requestHash.insert(0, "comp-upload-");
				break;
			case REQUEST_AVAILABLE_SERVICE_DISCOVERY:
				requestHash.insert(0, "service-discovery-");
				break;
			case REQUEST_ANALYTICS:
				requestHash.insert(0, "analytics-");
				break;
			case REQUEST_LTN_ARTICLE:
				requestHash.insert(0, "ltn-article-");
				break;
			case REQUEST_LTN_CATEGORIES:
				requestHash.insert(0, "ltn-category-");
				break;
			case REQUEST_LTN_CURRENT_WEATHER:
				requestHash.insert(0, "ltn-current-weather-");
				break;
			case REQUEST_LTN_FORECAST_WEATHER:
				requestHash.insert(0, "ltn-forecast_weather-");
				break;
			case REQUEST_LTN_IMAGE:
				requestHash.insert(0, "ltn-image-");
				break;
			case REQUEST_LTN_PROVIDER:
				requestHash.insert(0, "ltn-provider-");
				break;
			case REQUEST_EXTV_METADATA_COMMISSIONING_STATUS:
				requestHash.insert(0, "extv-metadata-commissioning-status-");
				break;
			case REQUEST_EXTV_METADATA_AVAILABLE_STATIONS:
				requestHash.insert(0, "extv-metadata-stations-");
				break;
			case REQUEST_EXTV_METADATA_STATION_STATUS:
				requestHash.insert(0, "extv-metadata-station-status-");
				break;
			case REQUEST_EXTV_METADATA_POSTER_IMAGE:
				requestHash.insert(0, "extv-metadata-poster-image-");
				break;
			case REQUEST_EXTV_METADATA_SYNOPSIS_IMAGE:
				requestHash.insert(0, "extv-metadata-synopsis-image-");
				break;
			case REQUEST_ADVERTISING_BANNER:
			case REQUEST_ADVERTISING_INTERSTITIAL:
			case REQUEST_ADVERTISING_VIDEO:
				requestHash.insert(0, "advertising-by-path-");
				break;
			case REQUEST_PAYPER_VIEW_CHECK_PURCHASE_REQUIRED:
				requestHash.insert(0, "payment-client-is-purchasable-");
				break;
			case REQUEST_PAYPER_VIEW_CHECK_PAYMENT_REQUIRED:
				requestHash.insert(0, "payment-client-is-payment-required-");
				break;
			case REQUEST_PAYPER_VIEW_START_PAYMENT_TRANSACTION:
				requestHash.insert(0, "payment-client-start-");
				break;
			case REQUEST_PAYPER_VIEW_GET_PAYMENT_FORM:
				requestHash.insert(0, "payment-client-get-form-");
				break;
			case REQUEST_PAYPER_VIEW_CHECK_PAYMENT_TRANSACTION:
				requestHash.insert(0, "payment-client-check-payment-status-");
				break;
			case REQUEST_PAYPER_VIEW_COMPLETE_PAYMENT_TRANSACTION:
				requestHash.insert(0, "payment-client-complete-");
				break;
			case REQUEST_PAYPER_VIEW_CANCEL_PAYMENT_TRANSACTION:
				requestHash.insert(0, "payment-client-cancel-");
				break;
			case REQUEST_CREW_ORDER_GET_ORDER:
				requestHash.insert(0, "crew-order-get-order-");
				break;
			case REQUEST_CREW_ORDER_PROCESS_ORDER:
				requestHash.insert(0, "crew-order-process-order-");
				break;
			case REQUEST_CREW_ORDER_TO_CART:
				requestHash.insert(0, "crew-order-convert-to-cart-");
				break;
			case REQUEST_CREW_ORDER_REVERT_ORDER:
				requestHash.insert(0, "crew-order-revert-order-");
				break;
			case REQUEST_CREW_ORDER_COMPLETE_ORDER:
				requestHash.insert(0, "crew-order-complete-order-");
				break;
			case REQUEST_CREW_ORDER_FORCE_COMPLETE_ORDER:
				requestHash.insert(0, "crew-order-force-complete-order-");
				break;
			case REQUEST_CREW_ORDER_FULFILL_ORDER:
				requestHash.insert(0, "crew-order-fulfill-order-");
				break;
			case REQUEST_CREW_ORDER_CANCEL_ORDER:
				requestHash.insert(0, "crew-order-cancel-order-");
				break;
			case REQUEST_CREW_ORDER_REFUND_ORDER:
				requestHash.insert(0, "crew-order-refund-order-");
				break;
			case REQUEST_EPG_GET_CHANNELS:
				requestHash.insert(0, "epg-get-channels-");
				break;
			case REQUEST_EPG_GET_PROGRAMS:
				requestHash.insert(0, "epg-get-programs-");
				break;
			case REQUEST_EPG_GET_CATEGORIES:
				requestHash.insert(0, "epg-get-category-");
				break;
			case REQUEST_EPG_SEARCH_PROGRAMS:
				requestHash.insert(0, "epg-search-programs-");
				break;
			case REQUEST_EPG_GET_IMAGES:
				requestHash.insert(0, "epg-get-image-");
				break;
			case REQUEST_ROUTES_INFO:
				requestHash.insert(0, "routes-info-");
				break;
			// These prefixes have no trailing hyphen, so the counter is joined directly, e.g.
			// "exconnect-cr42".
			case REQUEST_EXCONNECT_CHECK_CAPTCHA_REQUIREMENT:
				requestHash.insert(0, "exconnect-cr");
				break;
			case REQUEST_EXCONNECT_STATUS:
				requestHash.insert(0, "exconnect-st");
				break;
			case REQUEST_EXCONNECT_WISP:
				requestHash.insert(0, "exconnect-wisp");
				break;
			case REQUEST_EXCONNECT_ENABLE_DEVICE_FOR_WHITELIST:
				requestHash.insert(0, "exconnect-edfw");
				break;
			case REQUEST_PASSENGER_DATA:
				requestHash.insert(0, "passenger-data");
				break;
            case REQUEST_MEDIA_META_IMAGE_V2:
                requestHash.insert(0, "image-fetcher-");
                break;
			case REQUEST_APP_LOG:
				requestHash.insert(0, "app-log-");
				break;
            // Unlisted request types still get a usable id, but they share this generic prefix.
            default:
            	requestHash.insert(0, "default-request-");
            	break;
        }

        // One counter is shared by all request types, so the number alone is unique per process,
        // not per type. For example, if the third request of any kind is REQUEST_FLIGHT_DATA, its
        // id is "fd-get-data-3". Because incrementAndGet is atomic, concurrent callers never get
        // the same number. The value is not reset while the class stays loaded, and it wraps to
        // negative after Integer.MAX_VALUE.
        return requestHash.append(requestCounter.incrementAndGet()).toString();
    }

    /**
     * Builds the request URL and queues the request.
     *
     * @return String - id of the queued request, or null if it was not queued.
     */
    private static String requestWithGeneratedUrl(int callerId, RequestType type, String requestParams, boolean serviceFlag) {
        // The id is taken before the permission and URL checks, so refused or empty-URL requests
        // still advance the shared counter and leave gaps in the sequence.
        String requestId = generateRequestId(type);
        String url = ServerRequestGenerator.formReqURL(type, requestParams, serviceFlag);
        Log.d(TAG, "* generated URL: " + url);
        // This check runs after the URL is built, so formReqURL is still called and its result
        // logged for requests that are then refused.
        if (!isRequestAllowed(callerId, type)) {
            return null;
        }
        // A null or empty URL means nothing is submitted, and the caller gets null just as for a
        // refused request.
        if (url != null && !url.isEmpty()) {
            ServiceType serviceType = Utils.getServiceType(type, serviceFlag);
            aero.panasonic.inflight.services.service.FileUpload.submit(new DataRequest(callerId,
                    requestId, url, type, serviceType, requestParams));
            // The caller keeps this id to match the later response to its request.
            return requestId;
        }
        return null;
    }
}
