package com.quatato.messaging;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.quatato.utils.QuatatoLogger;

import java.util.Locale;

/**
 * Use this class on Activity onCreate event to get details of an active cloud message.
 * An easy way to use this to get cloud message is:
 * <pre>
 * {@code
 * Intent intent = getIntent();
 * OneCloudMessage cloudMessage = OneCloudMessage.IntentParser.fromIntent(intent);
 * if (cloudMessage != null) {
 *      // here we got a valid cloud message
 * }
 * }
 * </pre>
 */
public class OneCloudMessage implements Parcelable {

    private final String oneMessage;
    private final String onePositiveCode;
    private final String oneNeutralCode;
    private final String oneTargetUrl;
    /**
     * Masking with 0x7fffffff keeps the low 31 bits, so the id is never negative (0 to
     * 2147483647). It is not final because the parcel constructor replaces it with the sent value.
     */
    private int messageId = (int) (System.nanoTime() & 0x7fffffffL);

    public int getMessageId() {
        return messageId;
    }

    OneCloudMessage(String oneMessage, String onePositiveCode, String oneNeutralCode, String oneTargetUrl) {
        this.oneMessage = oneMessage;
        this.onePositiveCode = onePositiveCode;
        this.oneNeutralCode = oneNeutralCode;
        this.oneTargetUrl = oneTargetUrl;
    }

    @Nullable
    public String getOneMessage() {
        return oneMessage;
    }

    @Nullable
    public String getOnePositiveCode() {
        return onePositiveCode;
    }

    @Nullable
    public String getOneNeutralCode() {
        return oneNeutralCode;
    }

    @Nullable
    public String getOneTargetUrl() {
        return oneTargetUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor: the four strings as one array, then
        // the id.
        dest.writeStringArray(new String[]{this.oneMessage,
                this.onePositiveCode,
                this.oneNeutralCode,
                this.oneTargetUrl});
        dest.writeInt(this.messageId);
    }

    private OneCloudMessage(Parcel dest) {
        // The array must have exactly four slots, matching the length written in writeToParcel.
        String[] mDetails = new String[4];
        dest.readStringArray(mDetails);
        this.oneMessage = mDetails[0];
        this.onePositiveCode = mDetails[1];
        this.oneNeutralCode = mDetails[2];
        this.oneTargetUrl = mDetails[3];

        // Read after the array, so the unparcelled copy keeps the sender's id instead of making a
        // new one.
        this.messageId = dest.readInt();
    }

    public static final Creator<OneCloudMessage> CREATOR = new Creator<OneCloudMessage>() {
        @Override
        public OneCloudMessage createFromParcel(Parcel source) {
            return new OneCloudMessage(source);
        }

        @Override
        public OneCloudMessage[] newArray(int size) {
            return new OneCloudMessage[size];
        }
    };

    /**
     * Use this parser to convert {@link Intent} into {@link OneCloudMessage}
     */
    public static class IntentParser {
        /**
         * Parse {@link Intent} into {@link OneCloudMessage}
         *
         * @param intent An intent object that might have cloud message attached
         * @return a valid object of {@link OneCloudMessage} if the intent has at least one-message, one-positiveCode and
         * one-neutralCode parameters
         */
        @Nullable
        public static OneCloudMessage fromIntent(@Nullable Intent intent) {
            if (intent == null) {
                return null;
            }

            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return null;
            }

            String oneMessage = null;
            String onePositiveCode = null;
            String oneNeutralCode = null;
            String oneTargetUrl = null;
            // Keys are matched by substring, so prefixed keys also match. If several keys hold the
            // same token, the last one iterated wins. A key holding two tokens only fills the
            // first branch that matches.
            for (String key : bundle.keySet()) {
                if (key.contains("one-message")) {
                    oneMessage = bundle.getString(key);
                } else if (key.contains("one-positiveCode")) {
                    onePositiveCode = bundle.getString(key);
                } else if (key.contains("one-neutralCode")) {
                    oneNeutralCode = bundle.getString(key);
                } else if (key.contains("one-targetUrl")) {
                    oneTargetUrl = bundle.getString(key);
                }
            }


            // The target URL is optional; the other three must all be present.
            if (oneMessage != null && oneNeutralCode != null && onePositiveCode != null) {
                return new OneCloudMessage(oneMessage, onePositiveCode, oneNeutralCode, oneTargetUrl);
            }

            // Logs only when some mandatory fields are present but not all; intents without any
            // cloud fields return null silently.
            if (!(oneMessage == null && onePositiveCode == null && oneNeutralCode == null)) {
                String errorMsg = String.format(Locale.US, "All of %s, %s, and %s " +
                                "parameters are mandatory for cloud message payload",
                        "one-message",
                        "one-neutralCode",
                        "one-positiveCode");
                QuatatoLogger.d(errorMsg);
            }

            return null;
        }
    }
}
