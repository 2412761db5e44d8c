/*
 * Holds a user name and password for a crew session together with a request type, and moves them
 * through an Android Parcel in the order type id, user name, password. The two-argument
 * constructor fixes the type to REQUEST_CREW_SESSION, and CREATOR rebuilds instances through the
 * Parcel constructor.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

public class CrewSessionFilterParcelable implements Parcelable {

	private RequestType mRequestType;
	private String mUserName;
	private String mPassword;

	/**
	 * Leaves every field null; setRequestType must be called before writeToParcel, which calls
	 * getRequestTypeId on the request type.
	 */
	public CrewSessionFilterParcelable() {

	}
	public CrewSessionFilterParcelable(String userName,
			String password) {
		super();
		// The type is fixed here rather than taken from the caller.
		this.mRequestType = RequestType.REQUEST_CREW_SESSION;
		this.mUserName = userName;
		this.mPassword = password;
	}

	public CrewSessionFilterParcelable(Parcel _source) {
		readFromParcel(_source);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getPassword() {
		return mPassword;
	}

	public RequestType getRequestType() {
		return mRequestType;
	}

	public String getUserName() {
		return mUserName;
	}

	/**
	 * Order must match writeToParcel: type id, then user name, then password.
	 */
	public void readFromParcel(Parcel _source) {
		mRequestType = RequestType.getRequestTypeById(_source.readInt());
		mUserName = _source.readString();
		mPassword = _source.readString();
	}

	public void setPassword(String password) {
		this.mPassword = password;
	}

	public void setRequestType(RequestType requestType) {
		this.mRequestType = requestType;
	}

	public void setUserName(String userName) {
		this.mUserName = userName;
	}

	@Override
	public String toString() {
		// Shows only the user name, under the label SessionFilterParcelable; the password is not
		// included.
		StringBuilder sb = new StringBuilder();
		sb.append("SessionFilterParcelable [mUserName=");
		sb.append(mUserName);
		sb.append("]");
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel _dest, int flag) {
		_dest.writeInt(mRequestType.getRequestTypeId());
		_dest.writeString(mUserName);
		_dest.writeString(mPassword);
	}

	/**
	 * Also used indirectly when CrewSessionRequestParcelable calls readParcelable for its nested
	 * filter.
	 */
	public static final Creator<CrewSessionFilterParcelable> CREATOR = new Creator<CrewSessionFilterParcelable>() {

		@Override
		public CrewSessionFilterParcelable createFromParcel(Parcel _source) {
			return new CrewSessionFilterParcelable(_source);
		}

		@Override
		public CrewSessionFilterParcelable[] newArray(int _size) {
			return new CrewSessionFilterParcelable[_size];// return array of our
															// parcels
		}
	};

}
