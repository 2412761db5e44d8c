package aero.panasonic.inflight.services.user.profile;

import aero.panasonic.inflight.services.utils.FileUtil;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * Class to store information about who is using the app It can be locally
 * retrived and optionally saved on disk.
 */
public class ProfileV1
{
	private String prefix;
	private String firstName;
	private String middleName;
	private String lastName;
	private String gender;
	private String suffix;


	/**Constructor
	 * @param object JSON object with the user profile information
	 */
	public ProfileV1(JSONObject object)
	{
		this.populate(object);
	}

	/**
	 *Empty constructor */
	public ProfileV1()
	{
	}

	/**
	 * Reads the six name fields from the top level of the given object; a missing key leaves that
	 * field as an empty string rather than null.
	 */
	private void populate(JSONObject object)
	{
		firstName = object.optString("first_name");
		middleName = object.optString("middle_name");
		lastName = object.optString("last_name");
		prefix = object.optString("prefix");
		suffix = object.optString("suffix");
		gender = object.optString("gender");
	}

	/**
	 * @return first name of the user
	 */
	public String getFirstName()
	{
		return firstName;
	}

	/**
	 * @return gender of the user
	 */
	public String getGender()
	{
		return gender;
	}

	/**
	 * @return last name of the user
	 */
	public String getLastName()
	{
		return lastName;
	}

	/**
	 * @return middle name of the user
	 */
	public String getMiddleName()
	{
		return middleName;
	}

	/**
	 * @return prefix name of the user
	 */
	public String getPrefix()
	{
		return prefix;
	}

	/**
	 * @return suffix name of the user
	 */
	public String getSuffix()
	{
		return suffix;
	}

	/**
	 * Restores profile data from the file on disk that was previously saved
	 * through a succesfull call to saveToDisk(Context).
	 * @param context Context to use in order to access the private file
	 * @return true if the data was found
	 */
	public boolean restoreFromDisk(Context context)
	{
		try
		{
			// The file name must match the one used in saveToDisk, or a saved profile is never
			// found.
			FileInputStream fis =
				context.openFileInput("PSCUserProfile.json");
			// If the file does not parse as JSON, the exception is caught below and the method
			// returns false with all fields unchanged, because populate runs only after a
			// successful parse.
			JSONObject jsonObject = new JSONObject(FileUtil.inputStreamToString(fis));
			// Overwrites all six fields, including any set before this call.
			populate(jsonObject.getJSONObject("user_profile"));
			return true;
		}
		catch(FileNotFoundException e)
		{
			// A missing file is expected before the first save, so it is only logged as a warning
			// and the method returns false.
			Log.w("ProfileV1", "FileNotFoundException: User preferences file was not found on disk. This method only works if data was previously saved through a succesfull call to PreferencesV1.saveToDisk(Context)");
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Saves the user profile information to disk so that it can easily be
	 * retrieved in a future session calling restoreFromDisk(Context).
	 * @param context Context to use in order to access the private file
	 */
	public void saveToDisk(Context context)
	{
		try
		{
			// MODE_PRIVATE replaces any earlier contents of the file instead of appending.
			OutputStream fos =
				context.openFileOutput("PSCUserProfile.json",
					Context.MODE_PRIVATE);

			// getBytes() encodes with the platform default charset.
			try
			{
				fos.write(toJson().toString().getBytes());
			}
			finally
			{
				fos.close();
			}
		}
		catch(FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sets the first name of the user
	 * @param firstName String with the first name of the user
	 */
	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	/**
	 * @param gender to set the gender of the user
	 */
	public void setGender(String gender)
	{
		this.gender = gender;
	}

	/**
	 * Sets the last name of the user
	 * @param lastName String with the last name of the user
	 */
	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	/**
	 * Sets the middle name of the user
	 * @param middleName String with the middle name of the user
	 */
	public void setMiddleName(String middleName)
	{
		this.middleName = middleName;
	}

	/**
	 * Sets the prefix name of the user
	 * @param prefix String with the prefix name of the user
	 */
	public void setPrefix(String prefix)
	{
		this.prefix = prefix;
	}

	/**
	 * Sets the suffix name of the user
	 * @param suffix String with the suffix name of the user
	 */
	public void setSuffix(String suffix)
	{
		this.suffix = suffix;
	}

	/**
	 * @return JSONObject with the information set for the user represented by
	 *         this object.
	 */
	public JSONObject toJson() {
		// The fields are nested under a "user_profile" key, for example
		// {"user_profile":{"first_name":"A","last_name":"B"}}.
		JSONObject userProfileJSON = new JSONObject();
		JSONObject user_profile = new JSONObject();
		try 	{
			// put() with a null value removes the key, so unset fields are left out of the output.
			user_profile.put("first_name", firstName);
			user_profile.put("middle_name", middleName);
			user_profile.put("last_name", lastName);
			user_profile.put("prefix", prefix);
			user_profile.put("suffix", suffix);
			user_profile.put("gender", gender);
			userProfileJSON.put("user_profile", user_profile);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userProfileJSON;
	}

}
