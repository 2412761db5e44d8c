/*
 * Turns a URI whose query parameters are each Base64-encoded and DES-encrypted into a
 * MobileTicketViewModel. getViewModel records the URI, then decrypts ten fixed keys in list order
 * into a map. The first failure stops the loop, logs to Crashlytics, sends a local broadcast and
 * makes getViewModel return null. Otherwise the passenger name, date and airport names are
 * reformatted and passed to the builder, with registrationDateTime left unset.
 */
package jp.co.lanvelor.android.tabidachi.mobileticket;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;

import com.crashlytics.android.Crashlytics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.util.CustomDateTimeFormatter;

public class MobileTicketViewModelFactory {
    /**
     * Set by getViewModel and read only in decrypt's error log, so decrypt depends on getViewModel
     * having stored it first. One instance should not serve overlapping calls.
     */
    private Uri mobileTicketParametersUri;
    private Context context;

    /**
     * モバイルチケットのViewModel生成に必要な暗号化されたパラメータ値を復号する
     *
     * @param context
     */
    public MobileTicketViewModelFactory(Context context) {
        this.context = context;
    }

    /**
     * 復号されたパラメータ値がセットされた@link{MobileTicketViewModel}を取得する
     *
     * @param mobileTicketParametersUri 暗号化されたパラメータを含むURI
     */
    public MobileTicketViewModel getViewModel(Uri mobileTicketParametersUri) {
        // Must be assigned before decrypting, because the failure path calls toString on it.
        this.mobileTicketParametersUri = mobileTicketParametersUri;
        Map<String, String> modelParametersMap;
        modelParametersMap = createTwoDimensionBarcodeParametersMap(mobileTicketParametersUri);

        // Null means some parameter was missing or failed to decrypt; the broadcast has already
        // been sent.
        if (modelParametersMap == null) {
            return null;
        }

        String qrCodeInfo = modelParametersMap.get("barcode_data");
        String userName = formattedPassengerName(modelParametersMap.get("value_passenger"));
        // Carrier and number are joined with no separator, e.g. AB and 123 give AB123.
        String carrierAndNumber = modelParametersMap.get("value_flight_carrier") + modelParametersMap.get("value_flight_carrier_num") ;
        String flightId = carrierAndNumber;
        // Reformats yyyyMMdd with the resource pattern. MobileTicketViewModel.compareTo parses
        // this string back, so that pattern must produce either its Japanese form or its
        // US-English form.
        String departureDate = CustomDateTimeFormatter.formatStringToString(
                modelParametersMap.get("value_depart_date"),
                "yyyyMMdd",
                context.getString(R.string.dateformatter_pattern_with_day_of_week));
        // Used as decrypted; compareTo expects it to be HH:mm.
        String departureTime = modelParametersMap.get("value_time");
        String departureAirportName = formattedAirportName(modelParametersMap.get("label_depart_ap"));
        String departureIataCode = modelParametersMap.get("value_depart_ap");
        String arrivalAirportName = formattedAirportName(modelParametersMap.get("label_arrive_ap"));
        String arrivalIataCode = modelParametersMap.get("value_arrive_ap");

        // registrationDateTime is never set here, so the card shows no registration line.
        return MobileTicketViewModel.mobileTicketViewModelBuilder()
                .qrCodeInfo(qrCodeInfo)
                .userName(userName)
                .flightId(flightId)
                .departureDate(departureDate)
                .departureTime(departureTime)
                .departureAirportName(departureAirportName)
                .departureIATACode(departureIataCode)
                .arrivalAirportName(arrivalAirportName)
                .arrivalIATACode(arrivalIataCode).build();
    }

    /**
     * 復号された乗客名の末尾に「様」がついていれば取り除く
     *
     * @param passengerName 乗客名
     */
    String formattedPassengerName(String passengerName) {
        // Strips one trailing 様, e.g. NAME様 becomes NAME. MobileTicketViewHolder adds it back as a
        // separate view for names that do not start with a Latin letter. passengerName must be
        // non-null.
        if (passengerName.endsWith("様")) {
            return passengerName.substring(0, passengerName.length() - "様".length());
        } else {
            return passengerName;
        }
    }

    /**
     * 空港名をフォーマットする
     * アルファベットの直後に「(」がある場合は、「(」の前に半角スペースを入れる。
     * 一致しなかった場合はそのまま返す
     *
     * @param airportName
     */
    private String formattedAirportName(String airportName) {
        Pattern pattern = Pattern.compile("[a-zA-Z]\\(");
        Matcher matcher = pattern.matcher(airportName);
        // find only decides whether to rewrite; replaceAll then fixes every occurrence, e.g.
        // ABC(XYZ) becomes ABC (XYZ). A space already before the parenthesis means no match.
        if (matcher.find()) {
            return airportName.replaceAll("([a-zA-Z])\\(", "$1 \\(");
        } else {
            return airportName;
        }
    }

    private Map<String,String> createTwoDimensionBarcodeParametersMap(Uri requestUri) {
        List<String> parametersKeysList = createParameterKeysList();
        Map<String, String> parametersMap = new HashMap<>();

        for (String parameterKey : parametersKeysList) {
            // A missing parameter yields null, which the Base64 step in decrypt rejects, so it
            // also counts as a failure.
            String encryptedParameterValue = requestUri.getQueryParameter(parameterKey);
            String decryptedParameterValue = decrypt(parameterKey, encryptedParameterValue, context);
            // Returns on the first failure, so later keys are not decrypted and at most one
            // broadcast is sent per call.
            if (decryptedParameterValue == null) {
                return null;
            }
            parametersMap.put(parameterKey, decryptedParameterValue);
        }
        return parametersMap;
    }

    private List<String> createParameterKeysList() {
        // This order sets the decryption order and so decides which key a failure reports;
        // Arrays.asList gives a fixed-size list.
        List<String> parameterKeysList = Arrays.asList(
                "barcode_data",
                "value_passenger",
                "value_flight_carrier",
                "value_flight_carrier_num",
                "value_depart_date",
                "value_time",
                "label_depart_ap",
                "value_depart_ap",
                "label_arrive_ap",
                "value_arrive_ap");

        return parameterKeysList;
    }

    /**
     * Request URI パラメータの値は暗号化されているので、decryptメソッドで復号する。
     * 復号処理でエラーが発生した場合は、broadcastを発行する。また、エラーログをCrashlyticsに送信する。
     *
     * @param keyName パラメータ名
     * @param inValue 暗号化されたパラメータ値
     * @param context
     * @return 復号した値。失敗した場合はnull
     */
    private String decrypt(String keyName, String inValue, Context context) {
        String result = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec("XXXXXXXX".getBytes(), "DES");
            // Only the algorithm name is given, so the mode and padding are the provider's
            // defaults; the encrypting side must match them.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            // Malformed Base64 throws IllegalArgumentException, which is handled the same way as a
            // decryption failure.
            byte[] decrypted = Base64.decode(inValue, Base64.DEFAULT);
            byte[] utf8 = cipher.doFinal(decrypted);
            // The bytes are read with the platform default charset.
            result = new String(utf8);
        } catch (Exception e) {
            // Any exception, from a missing value to bad padding, ends here, and the method then
            // returns null.
            Crashlytics.logException(new Exception("\n" +
                    "decrypt failed key name  : " + keyName + "\n" +
                    "decrypt failed key value : " + inValue + "\n" +
                    "mobileTicketParametersUri: " + mobileTicketParametersUri.toString()));

            // Carries only the action string and no extras, so receivers cannot tell which key
            // failed.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("MOBILE_TICKET_DECRYPT_STATUS"));
        }
        return result;
    }
}
