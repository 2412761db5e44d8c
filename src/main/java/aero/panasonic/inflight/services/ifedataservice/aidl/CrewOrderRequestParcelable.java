/*
 * Carries a crew order request across an Android Parcel: a request type, eight string fields
 * (order status, id, seat, language, comment, items, crew id, amount) and a force-complete flag.
 * Callers build it with the full constructor or adjust it through setters. writeToParcel and
 * readFromParcel share one fixed order, with the request type sent as its numeric id and the flag
 * sent as the int 1 or 0. CREATOR rebuilds instances through the Parcel constructor.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

public class CrewOrderRequestParcelable implements Parcelable {

	private RequestType mRequestType;
	private String mOrderStatus;
	private String mOrderId;
	private String mSeat;
	private String mLanguage;
	private String mComment;
	private String mItems;
	private String mCrewId;
	private String mAmount;
	private boolean mForceComplete;
	
	/**
	 * Stores every argument as given, with no null checks; mRequestType must be non-null before
	 * writeToParcel, which calls getRequestTypeId on it.
	 */
	public CrewOrderRequestParcelable(RequestType mRequestType,
			String orderStatus, String orderId, String seat, String language,
			String comment, String items, String crewId, String amount,
			boolean forceComplete) {
		super();
		this.mRequestType = mRequestType;
		this.mOrderStatus = orderStatus;
		this.mOrderId = orderId;
		this.mSeat = seat;
		this.mLanguage = language;
		this.mComment = comment;
		this.mItems = items;
		this.mCrewId = crewId;
		this.mAmount = amount;
		this.mForceComplete = forceComplete;
	}
	
	/**
	 * The empty-string assignments are all overwritten, because readFromParcel assigns every
	 * string field from the parcel; a null written by the sender comes back as null.
	 */
	public CrewOrderRequestParcelable(Parcel _source) {
		mOrderStatus = "";
		mOrderId = "";
		mSeat = "";
		mLanguage = "";
		mComment = "";
		mItems = "";
		mCrewId = "";
		mAmount = "";
		readFromParcel(_source);
	}

	@Override
	public int describeContents() {

		return 0;
	}

	public String getAmount() {
		return mAmount;
	}

	public String getComment() {
		return mComment;
	}

	public String getCrewId() {
		return mCrewId;
	}

	public String getItems() {
		return mItems;
	}

	public String getLanguage() {
		return mLanguage;
	}

	public String getOrderId() {
		return mOrderId;
	}

	public String getOrderStatus() {
		return mOrderStatus;
	}

	public RequestType getRequestType() {
		return mRequestType;
	}

	public String getSeat() {
		return mSeat;
	}

	public boolean isForceComplete() {
		return mForceComplete;
	}

	/**
	 * Order must mirror writeToParcel: the type id, the eight strings from order status to amount,
	 * then the flag int.
	 */
	public void readFromParcel(Parcel _source) {
		mRequestType = RequestType.getRequestTypeById(_source.readInt());
		mOrderStatus = _source.readString();
		mOrderId = _source.readString();
		mSeat = _source.readString();
		mLanguage = _source.readString();
		mComment = _source.readString();
		mItems = _source.readString();
		mCrewId = _source.readString();
		mAmount = _source.readString();
		// Only exactly 1 yields true; 0 or any other int, such as 2, yields false.
		mForceComplete = (_source.readInt() == 1) ? true : false;

	}

	public void setAmount(String amount) {
		this.mAmount = amount;
	}

	public void setComment(String comment) {
		this.mComment = comment;
	}

	public void setCrewId(String crewId) {
		this.mCrewId = crewId;
	}

	public void setForceComplete(boolean forceComplete) {
		this.mForceComplete = forceComplete;
	}

	public void setItems(String items) {
		this.mItems = items;
	}

	public void setLanguage(String language) {
		this.mLanguage = language;
	}

	public void setOrderId(String orderId) {
		this.mOrderId = orderId;
	}

	public void setOrderStatus(String orderStatus) {
		this.mOrderStatus = orderStatus;
	}

	public void setRequestType(RequestType requestType) {
		this.mRequestType = requestType;
	}

	public void setSeat(String seat) {
		this.mSeat = seat;
	}
	
	@Override
	public String toString() {
		// Includes every field, the request type through its own toString and the flag as true or
		// false.
		StringBuilder sb = new StringBuilder();
		sb.append("CrewOrderRequestParcelable [RequestType=");
		sb.append(mRequestType);
		sb.append("OrderStatus =");
		sb.append(mOrderStatus);
		sb.append("Order Id = ");
		sb.append(mOrderId);
		sb.append("Seat = ");
		sb.append(mSeat);
		sb.append("Language = ");
		sb.append(mLanguage);
		sb.append("Comment = ");
		sb.append(mComment);
		sb.append("Items = ");
		sb.append(mItems);
		sb.append("Crew Id = ");
		sb.append(mCrewId);
		sb.append("Amount = ");
		sb.append(mAmount);
		sb.append("Force Complete = ");
		sb.append(mForceComplete);
		sb.append("]");
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel _dest, int arg1) {
		// Written as its id, which readFromParcel turns back into a RequestType through
		// getRequestTypeId's counterpart, getRequestTypeById.
		_dest.writeInt(mRequestType.getRequestTypeId());
		_dest.writeString(mOrderStatus);
		_dest.writeString(mOrderId);
		_dest.writeString(mSeat);
		_dest.writeString(mLanguage);
		_dest.writeString(mComment);
		_dest.writeString(mItems);
		_dest.writeString(mCrewId);
		_dest.writeString(mAmount);
		// Encoded as 1 or 0 to match the == 1 test on the read side.
		_dest.writeInt(mForceComplete ? 1 : 0);
		

	}

	/**
	 * Android uses this static field to unmarshal; createFromParcel delegates to the Parcel
	 * constructor, and newArray returns an array of nulls.
	 */
	public static final Creator<CrewOrderRequestParcelable> CREATOR = new Creator<CrewOrderRequestParcelable>() {

		@Override
		public CrewOrderRequestParcelable createFromParcel(
				Parcel _source) {
			return new CrewOrderRequestParcelable(_source);
		}

		@Override
		public CrewOrderRequestParcelable[] newArray(int _size) {
			return new CrewOrderRequestParcelable[_size];// return array
			// of our
			// parcels
		}
	};


}
