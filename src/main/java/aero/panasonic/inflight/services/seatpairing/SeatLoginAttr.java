package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that defines all the parameters for the Seat Login Service.
 * Object of this class must be populated and set before starting
 * a Seat Login with Seat Service.
 */
public class SeatLoginAttr {

    private String frequentFlyerNumber;
    private String emailId;
    private String deviceName;
    private String messageToDisplay;

    /**
     * @return Device name.
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * @return E-mail address.
     */
    public String getEmailId() {
        return emailId;
    }

    /**
     * @return Frequent flyer number.
     */
    public String getFrequentFlyerNumber() {
        return frequentFlyerNumber;
    }

    /**
     * @return Message to display.
     */
    public String getMessageToDisplay() {
        return messageToDisplay;
    }

    /**
     * @param deviceName Device name.
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * @param emailId E-mail address.
     */
    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    /**
     * @param frequentFlyerNumber Frequent flyer number.
     */
    public void setFrequentFlyerNumber(String frequentFlyerNumber) {
        this.frequentFlyerNumber = frequentFlyerNumber;
    }

    /**
     * @param messageToDisplay Message to display.
     */
    public void setMessageToDisplay(String messageToDisplay) {
        this.messageToDisplay = messageToDisplay;
    }

    /**
     * Returns the Json representation of the login attributes, with
     * frequent flyer number and e-mail address hashed.
     * @return JSONObject containing the Seat Login parameters.
     */
    protected JSONObject toJson() {
        JSONObject json = new JSONObject();
        // On any exception the object is returned with only the keys put before the failure.
        try {
            // Null or empty fields are left out, so an unpopulated object yields an empty JSON
            // object. deviceName and messageToDisplay are never included.
            if (frequentFlyerNumber != null && !frequentFlyerNumber.isEmpty()) {
                // Lowercased before hashing, so "ABC123" and "abc123" give the same SHA-256 value.
                // Only the hash is placed in the JSON.
                String ffValue = Utils.computeSHA256(frequentFlyerNumber.toLowerCase());
                json.put("frequent_flyer_number", ffValue);
            }

            if (emailId != null && !emailId.isEmpty()) {
                String emailValue = Utils.computeSHA256(emailId.toLowerCase());
                json.put("email_address", emailValue);
            }

        } catch (JSONException e) {
            Log.exception(e);
        } catch (Exception e) {
            Log.exception(e);
        }
        return json;
    }
}
