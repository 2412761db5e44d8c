/*
 * Holds four user preference strings (parental control rating and the preferred, subtitle and
 * soundtrack languages), each defaulting to an empty string. toJson() wraps them under a
 * user_preferences key. saveToDisk writes that object to an app-private file, and restoreFromDisk
 * reads it back and unwraps the key before loading the fields. The private toJson(JSONObject)
 * overload does the loading. The JSONObject constructor therefore expects the inner object,
 * without the wrapper.
 */
package aero.panasonic.inflight.services.user.preferences;

import aero.panasonic.inflight.services.utils.FileUtil;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferencesV1 {

	private String language = "";
	private String parentalControlRating = "";
	private String soundtrackLanguage = "";
	private String subtitleLanguage = "";

	public PreferencesV1(Context context) {
		restoreFromDisk(context);
	}

	public PreferencesV1(JSONObject data) {
		toJson(data);
	}

	public String getLanguage() {
		return language;
	}

	public String getParentalControlRating() {
		return parentalControlRating;
	}

	public String getSoundtrackLanguage() {
		return soundtrackLanguage;
	}

	public String getSubtitleLanguage() {
		return subtitleLanguage;
	}
	
	public boolean restoreFromDisk(Context context) {
		FileInputStream fis;
		try {
			fis = context.openFileInput("PSCUserPreferences.json");
			// Returns true once the file parses, even if a key is then missing and the fields are
			// only partly loaded.
			this.toJson(new JSONObject(FileUtil.inputStreamToString(fis)).getJSONObject("user_preferences"));
			return true;
		} catch (FileNotFoundException e) {
			Log.w("PreferencesV1",
					"FileNotFoundException: User preferences file was not found on disk. This method only works if data was previously saved through a succesfull call to PreferencesV1.saveToDisk(Context)");
		} catch (JSONException e) {
			e.printStackTrace();  
		}
		return false;
	}

	public void saveToDisk(Context context) {
		OutputStream outputStream;
		try {
			outputStream = context.openFileOutput("PSCUserPreferences.json", Context.MODE_PRIVATE);
			// The inner finally closes the stream even when write fails; errors are printed, not
			// thrown.
			try {
				outputStream.write(toJson().toString().getBytes());
			} finally {
				outputStream.close();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setParentalControlRating(String parentalControlRating) {
		this.parentalControlRating = parentalControlRating;
	}

	public void setSoundtrackLanguage(String soundtrackLanguage) {
		this.soundtrackLanguage = soundtrackLanguage;
	}

	public void setSubtitleLanguage(String subtitleLanguage) {
		this.subtitleLanguage = subtitleLanguage;
	}

	public JSONObject toJson() {
		JSONObject object = new JSONObject();
		JSONObject userPrefs = new JSONObject();
		try {

			userPrefs.put("preferred_parental_control_rating", parentalControlRating);
			userPrefs.put("preferred_language", language);
			userPrefs.put("preferred_subtitle_language", subtitleLanguage);
			userPrefs.put("preferred_soundtrack_language", soundtrackLanguage);
			// Produces the wrapped shape that restoreFromDisk unwraps with
			// getJSONObject("user_preferences").
			object.put("user_preferences", userPrefs);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object;
	}

	private void toJson(JSONObject data) {
		try {
			// Keys are read in this order and a missing one stops the rest. For example, without
			// preferred_subtitle_language, rating and language take the new values while subtitle
			// and soundtrack keep their old ones.
			parentalControlRating = data.getString("preferred_parental_control_rating");
				language = data.getString("preferred_language");
				subtitleLanguage = data.getString("preferred_subtitle_language");
				soundtrackLanguage = data.getString("preferred_soundtrack_language");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
