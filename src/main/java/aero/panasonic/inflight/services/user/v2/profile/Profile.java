/*
 * Holds a user's name parts and gender as plain strings. They are filled either from a JSON
 * object's snake_case keys or through the setters. toJson writes the same keys back, nested under
 * a "user_profile" wrapper object.
 */
package aero.panasonic.inflight.services.user.v2.profile;

import aero.panasonic.inflight.services.user.v2.Sync;

import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends Sync {

    private String  firstName;
    private String  middleName;
    private String  lastName;
    private String  prefix;
    private String  suffix;
    private String  gender;

    public Profile() {
        super();
    }

    /**
     * Uses optString, so a key that is absent yields an empty string rather than null or an
     * exception. Fields built this way are therefore never null, unlike those of an object made
     * with the no-argument constructor.
     */
    public Profile(JSONObject jsonObject) {
        firstName = jsonObject.optString("first_name");
        middleName = jsonObject.optString("middle_name");
        lastName = jsonObject.optString("last_name");
        prefix = jsonObject.optString("prefix");
        suffix = jsonObject.optString("suffix");
        gender = jsonObject.optString("gender");
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Produces {"user_profile": {...}} with the six name keys, which mirrors the keys the JSON
     * constructor reads. A field that is still null is passed to JSONObject.put with a null value,
     * which leaves that key out of the output rather than writing a JSON null.
     */
    protected JSONObject     toJson() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectTopLevel = new JSONObject();
        try {
            jsonObject.put("first_name", firstName);
            jsonObject.put("middle_name", middleName);
            jsonObject.put("last_name", lastName);
            jsonObject.put("prefix", prefix);
            jsonObject.put("suffix", suffix);
            jsonObject.put("gender", gender);

            // The wrapper is attached only after every inner put has succeeded.
            jsonObjectTopLevel.put("user_profile", jsonObject);
        } catch (JSONException e) {
            // If a put throws, the exception is only printed. The returned wrapper may then be an
            // empty object without "user_profile".
            e.printStackTrace();
        }
        return jsonObjectTopLevel;
    }

}
