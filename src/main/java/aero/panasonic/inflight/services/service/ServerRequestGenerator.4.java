package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.ifedataservice.aidl.AnalyticsFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.CatalogFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.CatalogManagementRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.ComponentFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.CrewOrderRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.CrewSessionFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.ParentalControlRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.PayPerViewRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.SeatPairingRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.utils.Utils;
import android.os.Parcelable;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Builds the parameters of requests that are sent to the server.
 */
final class ServerRequestGenerator {
    /**
     * The log tag for the class
     */
    private static final String TAG;
    private static int nextSlot;
    private static int rotationSeed;

    /**
     * Returns the POST params based on the request type
     * @param requestType the request type for which the params are required
     * @param data data from which the params are to be created
     * @return map of POST parameter names to values
     */
    protected static Map<String, String> formPostParam(
            final RequestType requestType, final Parcelable data) {

        final Map<String, String> jsonPostParam = new HashMap<>();

        switch (requestType.ordinal()) {

            case 44:
                CrewSessionFilterParcelable crewSessionFilterParcelable =
                        (CrewSessionFilterParcelable) data;
                Log.v(TAG,crewSessionFilterParcelable.toString());
                if (crewSessionFilterParcelable != null) {
                    String username = crewSessionFilterParcelable.getUserName();
                    String password = crewSessionFilterParcelable.getPassword();

                    if (!username.isEmpty()) {

                        jsonPostParam.put( "_u1=", username);
                    }

                    if (!password.isEmpty()) {
                        try {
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
                    int adjustment = catalogFilterParcelable.getAdjustment();
                    String lang = catalogFilterParcelable.getLanguage();

                    if (!sku.isEmpty()) {
                        jsonPostParam.put("sku=", sku);
                    }

                    if (adjustment != Integer.MIN_VALUE) {
                        jsonPostParam.put("adjustment", Integer.toString(adjustment));
                    }

                    if (!lang.isEmpty()) {
                        jsonPostParam.put("lang=", lang);
                    }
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

                    boolean isTypeUnavailable = type == null;
                    if (!isTypeUnavailable && !type.isEmpty()) {
                        jsonPostParam.put("type", type);
                    }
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

                if (data != null) {

                    SeatPairingRequestParcelable seatPairingRequestParcelable1 =
                            (SeatPairingRequestParcelable) data;

                    int slot = nextSlot + 63;
                    rotationSeed = slot % 128;
                    String seatNumber = seatPairingRequestParcelable1.getSeatNumber();
                    if (slot % 2 == 0) {
                        ((ServerRequestGenerator) null).super$hashCode();
                    }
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
                        jsonPostParam.put("device_message", deviceMessage1);
                    }

                    List<String> pairingCapabilities = seatPairingRequestParcelable1.getPairingCapability();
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
                        jsonPostParam.put("seat_number", seatNumber);
                    }

                    String passcode1 = seatPairingRequestParcelable.getPasscode();
                    if (passcode1 != null && !passcode1.isEmpty()) {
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
                    if (deviceMessage != null && !deviceMessage.isEmpty()) {
                        jsonPostParam.put("device_message", deviceMessage);
                    }
                }

                break;
            }


            case 17:

                SeatPairingRequestParcelable seatPairingRequestParcelable2 =
                        (SeatPairingRequestParcelable) data;

                String authToken = seatPairingRequestParcelable2.getAuthToken();

                if (authToken != null && !authToken.isEmpty()) {
                    String encodedAuthPassword = urlEncode(authToken);
                    jsonPostParam.put("auth_token", encodedAuthPassword);
                } else {
                    jsonPostParam.put("auth_token", "");
                }
                break;


            case 15:

                break;


            case 16:

                String pairMode = ((SeatPairingRequestParcelable) data).getPairMode();

                if (pairMode != null && !pairMode.isEmpty()) {
                    jsonPostParam.put("pair_mode", pairMode);
                }
                break;


            case 24:

                ParentalControlRequestParcelable parentalControlRequestParcelable1 =
                        (ParentalControlRequestParcelable) data;

                String passcode = parentalControlRequestParcelable1.getPasscode();

                if (passcode != null && !passcode.isEmpty()) {

                    try {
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
                    jsonPostParam.put("rating", rating);
                }
                break;


            case 42:

                CatalogFilterParcelable catalogFilterParcelableCatalogInventoryPush =
                        (CatalogFilterParcelable) data;

                if (catalogFilterParcelableCatalogInventoryPush != null) {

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

                    jsonPostParam.put("files", buildFileUploadsJson(request));
                }
                break;


            case 62:

                PayPerViewRequestParcelable payPerViewRequestParcelable =
                        (PayPerViewRequestParcelable) data;

                if(payPerViewRequestParcelable != null) {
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

                        jsonPostParam.put("reason", comment);
                    }

                    String crewId = crewOrderRequestParcelable1.getCrewId();
                    if (crewId != null && !crewId.isEmpty()) {
                        jsonPostParam.put("crew_id", crewId);
                    }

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

}
