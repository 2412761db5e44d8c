/*
 * Holds the email and the frequent flyer number for a login request and turns them into a JSON
 * object of hashed values. The setters accept any string, including null. Login checks that the
 * fields are non-empty, and toJson leaves out any field that is null or empty.
 */
package aero.panasonic.inflight.services.user.v2.login;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class UserLoginRequest {

    private String emailId;

    private String frequentFlyerNumber;

    public String getEmailId() {
        return this.emailId;
    }

    public String getFrequentFlyerNumber() {
        return this.frequentFlyerNumber;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setFrequentFlyerNumber(String frequentFlyerNumber) {
        this.frequentFlyerNumber = frequentFlyerNumber;
    }

    /**
     * Each field is lowercased with the root locale before SHA-256 hashing, so values differing
     * only in case hash the same. Null or empty fields are left out.
     */
    protected JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // The null test must come first to guard isEmpty. An empty string would still hash to
            // a full-length digest.
            if (null != this.frequentFlyerNumber && !this.frequentFlyerNumber.isEmpty()) {
                // The JSON keys are snake_case and differ from the Java field names:
                // frequent_flyer_number and email_address.
                json.put("frequent_flyer_number",
                        Utils.computeSHA256(this.frequentFlyerNumber.toLowerCase(Locale.ROOT)));
            }

            if (null != this.emailId && !this.emailId.isEmpty()) {
                json.put("email_address", Utils.computeSHA256(this.emailId.toLowerCase(Locale.ROOT)));
            }
        } catch (JSONException e) {
            Log.exception(e);
        } catch (Exception e) {
            Log.exception(e);
        }

        return json;
    }
}
