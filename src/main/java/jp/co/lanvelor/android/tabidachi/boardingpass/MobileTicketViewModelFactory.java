/*
 * Turns a URI carrying encrypted ticket parameters into a MobileTicketViewModel. getViewModel
 * stores the URI in a field, then the map builder decrypts the first value of each known query
 * parameter. A single decryption failure reports the error, broadcasts a local failure intent and
 * makes getViewModel return null. Otherwise the values are tidied (honorific stripped from the
 * name, carrier and number joined, date reformatted, a space put before an airport name's
 * parenthesis) and passed to the builder. The field is shared state, so getViewModel must set it
 * before any decryption, because decrypt reads it for its error report.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil;

public class MobileTicketViewModelFactory {
    /**
     * Set by getViewModel and read only by decrypt's failure report.
     */
    private Uri mobileTicketParametersUri;
    private Context context;

    public MobileTicketViewModelFactory(Context context) {
        this.context = context;
    }

    /**
     * Map mobile ticket parameter keys to its values
     *
     * @param mobileTicketParametersUri - URI holding the encrypted mobile ticket parameters
     * @return decrypted parameters by key, or null if a parameter fails to decrypt
     */
    private Map<String, String> createTwoDimensionBarcodeParametersMap(Uri mobileTicketParametersUri) {

        // Only these keys are read, and other query parameters are ignored; a key missing from the
        // URI is simply absent from the map, so looking it up later yields null.
        List<String> mobileTicketParameterKeys = Arrays.asList(
                "barcode_data"           ,
                "value_passenger"        ,
                "value_flight_carrier"   ,
                "value_flight_carrier_num",
                "value_depart_date"      ,
                "value_time"             ,
                "label_depart_ap"        ,
                "value_depart_ap"        ,
                "label_arrive_ap"        ,
                "value_arrive_ap"        ,
                "value_seat"             ,
                "value_status"           ,
                "alt_text"               ,
                "value_gate"             ,
                "value_boarding_group"   ,
                "value_standby_num"
        );

        Map<String, String> twoDimensionBarcodeParametersMap = new HashMap<>();

        for( String key : mobileTicketParameterKeys ){
            // Only the first value of a repeated parameter is decrypted.
            if ( !mobileTicketParametersUri.getQueryParameters(key).isEmpty() ){
                String value = decrypt(
                        key,
                        mobileTicketParametersUri.getQueryParameters(key).get(0),
                        context
                );

                // Stops at the first failure and discards values already decrypted, so callers
                // never receive a partial map.
                if (value == null){ //fail to decrypt
                    return null;
                }

                twoDimensionBarcodeParametersMap.put( key, value );
            }
        }
        return twoDimensionBarcodeParametersMap;
    }


    /**
     * Base64-decodes the value with default flags, decrypts it with DES under a fixed key using
     * the provider's default mode and padding, and builds a String with the platform default
     * charset. Any exception yields null, and that is the only way null is returned.
     */
    private String decrypt(String key, final String value, Context context) {

        String decrypted = null;

        try {
            SecretKeySpec key2 = new SecretKeySpec("YOUR_DES_KEY".getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key2);
            byte[] decryptedBytes = cipher.doFinal(Base64.decode(value, 0));
            decrypted = new String(decryptedBytes);

        } catch (Exception e) {

            //Firebase上に不具合
            FirebaseCrashlytics.getInstance().recordException(new Exception(
                    "\ndecrypt failed key name  : " + key +
                    "\ndecrypt failed key value : " + value +
                    "\n" + "mobileTicketParametersUri" + ": " + mobileTicketParametersUri.toString()
                  )
            );

            //発券失敗を通知する
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("MOBILE_TICKET_ISSUING_FAILURE"));
        }

        return decrypted;

    }

    /**
     * Inserts a space wherever a Latin letter is directly followed by "(", e.g. "Tokyo(Haneda)"
     * becomes "Tokyo (Haneda)"; every such spot is changed, not just the first. Names without that
     * pattern, including non-Latin ones, pass through unchanged.
     */
    private String formattedAirportName(String originalAirportName) {
        if (originalAirportName == null) return null;

        String formattedAirportName = originalAirportName;

        // Insert a space before the parenthesis when it directly follows a Latin letter
        Pattern pattern = Pattern.compile("[a-zA-Z]\\(");
        Matcher matcher = pattern.matcher(originalAirportName);

        // The find check only skips a replacement that would change nothing; replaceAll alone
        // would give the same text.
        if (matcher.find())
        {
            formattedAirportName = originalAirportName.replaceAll("([a-zA-Z])\\(", "$1 \\(");
        }

        return formattedAirportName;
    }

    /**
     * Drops one trailing 様, e.g. "ABC様" becomes "ABC"; for "ABC 様" the space remains, giving "ABC
     * ".
     */
    String formattedPassengerName(String originalName) {
        if (originalName == null) return null;
        return originalName.endsWith("様") ? originalName.substring(0, originalName.length()-1) : originalName;
    }

    /**
     * Returns new instance of MobileTicketViewModel created from parameters
     *
     * @param parametersUri - mobile ticket parameters
     * @return MobileTicketViewModel, or null if a parameter fails to decrypt
     */
    @Nullable
    public MobileTicketViewModel getViewModel(Uri parametersUri) {
        // Must be stored before the map is built, because decrypt reads it when reporting a
        // failure.
        mobileTicketParametersUri = parametersUri;
        Map<String, String> twoDimensionBarcodeParametersMap = createTwoDimensionBarcodeParametersMap(parametersUri);

        // A null map means a decryption failed, and that failure has already been reported and
        // broadcast.
        if ( twoDimensionBarcodeParametersMap == null ){
            return null;
        }

        MobileTicketViewModel newMobileTicket;

        // Build model
        String qrCodeData = twoDimensionBarcodeParametersMap.get("barcode_data");
        String userName = formattedPassengerName(twoDimensionBarcodeParametersMap.get("value_passenger"));
        String flightIDCodeCom = twoDimensionBarcodeParametersMap.get("value_flight_carrier");
        String flightIdNumber = twoDimensionBarcodeParametersMap.get("value_flight_carrier_num");
        // Carrier and number are joined without a separator, e.g. "XY" and "123" give "XY123"; if
        // either is missing, the id is null.
        String flightId = flightIDCodeCom !=null && flightIdNumber!=null ? ( flightIDCodeCom + flightIdNumber ) : null;
        // Converts the yyyyMMdd date to the pattern held in the
        // dateformatter_pattern_with_day_of_week string resource.
        String departureDate = DateFormatUtil.reformatDate(twoDimensionBarcodeParametersMap.get("value_depart_date"),"yyyyMMdd", context.getString(R.string.dateformatter_pattern_with_day_of_week));
        String departureTime = twoDimensionBarcodeParametersMap.get("value_time");
        String depAirport = formattedAirportName(twoDimensionBarcodeParametersMap.get("label_depart_ap"));
        String depCodeApt = twoDimensionBarcodeParametersMap.get("value_depart_ap");
        String arrAirport = formattedAirportName(twoDimensionBarcodeParametersMap.get("label_arrive_ap"));
        String arrCodeApt = twoDimensionBarcodeParametersMap.get("value_arrive_ap");
        String seat = twoDimensionBarcodeParametersMap.get("value_seat");
        String memberStatus = twoDimensionBarcodeParametersMap.get("value_status");
        // The boarding number comes from the alt_text parameter.
        String boardingNumber = twoDimensionBarcodeParametersMap.get("alt_text");
        String boardingGate = twoDimensionBarcodeParametersMap.get("value_gate");
        String boardingGroup = twoDimensionBarcodeParametersMap.get("value_boarding_group");
        String standbyNumber = twoDimensionBarcodeParametersMap.get("value_standby_num");

        // Initialize mobile ticket

        newMobileTicket = MobileTicketViewModel.mobileTicketViewModelBuilder()
                .qrCodeInfo(qrCodeData)
                .userName(userName)
                .flightId(flightId)
                .departureDate(departureDate)
                .departureTime(departureTime)
                .departureAirportName(depAirport)
                .departureIATACode(depCodeApt)
                .arrivalAirportName(arrAirport)
                .arrivalIATACode(arrCodeApt)
                .seat(seat)
                .memberStatus(memberStatus)
                .boardingNumber(boardingNumber)
                .boardingGate(boardingGate)
                .boardingGroup(boardingGroup)
                .standbyNumber(standbyNumber)
                .build();

        // The ticket has no registration or update time yet; MobileTicketRegistrationManager.save
        // stamps them.
        return newMobileTicket;
    }
}
