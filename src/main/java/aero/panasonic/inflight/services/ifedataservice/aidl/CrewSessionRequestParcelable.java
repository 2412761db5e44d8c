/*
 * Wraps a request type and a nested CrewSessionFilterParcelable into one Android Parcel. Unlike
 * the other classes here, it encodes the type by its enum ordinal and reads it back with
 * RequestType.values(). The nested filter is written with writeParcelable and rebuilt with
 * readParcelable, which finds the filter's own CREATOR.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

public class CrewSessionRequestParcelable implements Parcelable {

	private RequestType requestType;

	private CrewSessionFilterParcelable sessionFilterParcelable;

	public CrewSessionRequestParcelable(RequestType requestType,
			CrewSessionFilterParcelable sessionFilterParcelable) {
		super();
		this.requestType = requestType;
		this.sessionFilterParcelable = sessionFilterParcelable;
	}

	public CrewSessionRequestParcelable(Parcel _source) {
		// Indexing values() by the written ordinal relies on both sides sharing the same enum
		// declaration order; an int outside the array's range throws
		// ArrayIndexOutOfBoundsException.
		this.requestType = RequestType.values()[_source.readInt()];
		// The filter's class loader lets readParcelable locate CrewSessionFilterParcelable; a null
		// filter written by writeParcelable comes back as null.
		this.sessionFilterParcelable = _source
				.readParcelable(CrewSessionFilterParcelable.class
						.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * @return the requestType
	 */
	public RequestType getRequestType() {
		return requestType;
	}

	/**
	 * @return the sessionFilterParcelable
	 */
	public CrewSessionFilterParcelable getSessionFilterParcelable() {
		return sessionFilterParcelable;
	}

	@Override
	public String toString() {
	      // The nested filter appears through its own toString, which prints only the user name.
	      return "CrewSessionRequestParcelable {" +
	                "requestType=" + getRequestType() +
	                ", sessionRequestFilter=" + getSessionFilterParcelable() + 
	                '}';
	}
	
	@Override
	public void writeToParcel(Parcel _dest, int flag) {
		// The ordinal is written here, not getRequestTypeId, so it must match the values() lookup
		// in the Parcel constructor.
		_dest.writeInt(requestType.ordinal());
		_dest.writeParcelable(sessionFilterParcelable, 0);
	}

	public static final Creator<CrewSessionRequestParcelable> CREATOR = new Creator<CrewSessionRequestParcelable>() {

		@Override
		public CrewSessionRequestParcelable createFromParcel(
				Parcel _source) {
			return new CrewSessionRequestParcelable(_source);
		}

		@Override
		public CrewSessionRequestParcelable[] newArray(int _size) {
			return new CrewSessionRequestParcelable[_size];// return array of our
															// parcels
		}
	};

}
