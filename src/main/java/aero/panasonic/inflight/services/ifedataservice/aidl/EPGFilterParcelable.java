/*
 * Carries an electronic program guide query across an Android Parcel. It holds a time window
 * (start and end strings, a start offset in minutes, a duration), channel URIs, a category, a
 * program title, a call sign, a channel title, search text, image URLs, requested fields and a
 * language string. Three constructors cover three query shapes: a time-and-channel range with
 * requested fields, a text search by title or channel, and an image-URL lookup. Fields a
 * constructor does not set keep their "" or 0 initial values. writeToParcel and readFromParcel
 * share one order of 13 values.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class EPGFilterParcelable implements Parcelable {

	/**
	 * These initializers run before any constructor body, so every string starts as "" and the two
	 * ints start at 0.
	 */
	private String mLanguage = "";
	private String channelUris = "";
	private String startDateTime = "";
	private int startOffsetMinutes;
	private String endDateTime = "";
	private int duration;
	private String category = "";
	private String programTitle = "";
	private String channelCallSign = "";
	private String channelTitle = "";
	private String searchText = "";
	private String imageUrls = "";
	private String requestedFields = "";

	/**
	 * The initializers run first, then readFromParcel overwrites all 13 fields, so a null written
	 * by the sender comes back as null.
	 */
	public EPGFilterParcelable(Parcel _source) {
		readFromParcel(_source);

	}

	/**
	 * Leaves programTitle, channelCallSign, channelTitle, searchText, imageUrls and mLanguage at
	 * "".
	 */
	public EPGFilterParcelable(String mStartDateTime, String mEndDateTime,
			int startOffset, int mDuration, String mChannelUris,
			String mCategory, String mRequestedField) {
		super();
		this.startDateTime = mStartDateTime;
		this.endDateTime = mEndDateTime;
		this.startOffsetMinutes = startOffset;
		this.duration = mDuration;
		this.channelUris = mChannelUris;
		this.category = mCategory;
		this.requestedFields = mRequestedField;
	}

	/**
	 * Leaves startOffsetMinutes and duration at 0, and channelUris, imageUrls, requestedFields and
	 * mLanguage at "".
	 */
	public EPGFilterParcelable(String mStartDateTime, String mEndDateTime,
			String mProgramTitle, String mChannelCallSign,
			String mChannelTitle, String mCategory, String mSearchText) {
		super();
		this.startDateTime = mStartDateTime;
		this.endDateTime = mEndDateTime;
		this.programTitle = mProgramTitle;
		this.channelCallSign = mChannelCallSign;
		this.channelTitle = mChannelTitle;
		this.category = mCategory;
		this.searchText = mSearchText;
	}

	/**
	 * Sets only imageUrls; every other field keeps its initial "" or 0.
	 */
	public EPGFilterParcelable(String mImageUrls) {
		super();
		this.imageUrls = mImageUrls;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getCategory() {
		return category;
	}

	public String getChannelCallSign() {
		return channelCallSign;
	}

	public String getChannelTitle() {
		return channelTitle;
	}

	public String getChannelUris() {
		return channelUris;
	}

	public String getEndDateTime() {
		return endDateTime;
	}

	public String getImageUrls() {
		return imageUrls;
	}

	public String getProgramTitle() {
		return programTitle;
	}

	/**
	 * Returns the duration field, which the first constructor fills from its mDuration argument.
	 */
	public int getRangeDuration() {
		return duration;
	}

	public String getRequestedFields() {
		return requestedFields;
	}

	public String getSearchText() {
		return searchText;
	}

	public String getStartDateTime() {
		return startDateTime;
	}

	/**
	 * Returns startOffsetMinutes, filled by the first constructor's startOffset argument.
	 */
	public int getStartOffset() {
		return startOffsetMinutes;
	}

	/**
	 * Order must match writeToParcel exactly, with the two ints at the fourth and sixth positions;
	 * a one-sided change shifts every later field.
	 */
	public void readFromParcel(Parcel _source) {
		mLanguage = _source.readString();
		channelUris = _source.readString();
		startDateTime = _source.readString();
		startOffsetMinutes = _source.readInt();
		endDateTime = _source.readString();
		duration = _source.readInt();
		category = _source.readString();
		programTitle = _source.readString();
		channelCallSign = _source.readString();
		channelTitle = _source.readString();
		searchText = _source.readString();
		imageUrls = _source.readString();
		requestedFields = _source.readString();
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setChannelCallSign(String channelCallSign) {
		this.channelCallSign = channelCallSign;
	}

	public void setChannelTitle(String channelTitle) {
		this.channelTitle = channelTitle;
	}

	public void setChannelUris(String channelUris) {
		this.channelUris = channelUris;
	}

	public void setEndDateTime(String endDateTime) {
		this.endDateTime = endDateTime;
	}

	public void setImageUrls(String imageUrls) {
		this.imageUrls = imageUrls;
	}

	public void setRequestedFields(String requestedFields) {
		this.requestedFields = requestedFields;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public void setStartDateTime(String startDateTime) {
		this.startDateTime = startDateTime;
	}

	@Override
	public String toString() {
		// Lists every field except mLanguage.
		StringBuilder sb = new StringBuilder();
		sb.append("EPGFilterParcelable [ChannelUri =");
		sb.append(channelUris);
		sb.append(", StartDateTime = ");
		sb.append(startDateTime);
		sb.append(", StartOffset = ");
		sb.append(startOffsetMinutes);
		sb.append(", EndDateTime = ");
		sb.append(endDateTime);
		sb.append(", Range Duration = ");
		sb.append(duration);
		sb.append(", category = ");
		sb.append(category);
		sb.append(", ProgramTitle = ");
		sb.append(programTitle);
		sb.append(", ChannelCallSign = ");
		sb.append(channelCallSign);
		sb.append(", ChannelTitle = ");
		sb.append(channelTitle);
		sb.append(", SearchText = ");
		sb.append(searchText);
		sb.append(", RequestedField = ");
		sb.append(requestedFields);
		sb.append(", Image urls = ");
		sb.append(imageUrls);
		sb.append("]");
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel _dest, int arg1) {
		// mLanguage goes first even though no setter or getter touches it, so it must keep this
		// first slot on both sides for the rest of the stream to line up.
		_dest.writeString(mLanguage);
		_dest.writeString(channelUris);
		_dest.writeString(startDateTime);
		_dest.writeInt(startOffsetMinutes);
		_dest.writeString(endDateTime);
		_dest.writeInt(duration);
		_dest.writeString(category);
		_dest.writeString(programTitle);
		_dest.writeString(channelCallSign);
		_dest.writeString(channelTitle);
		_dest.writeString(searchText);
		_dest.writeString(imageUrls);
		_dest.writeString(requestedFields);
	}

	/**
	 * Android uses this static field to unmarshal; createFromParcel delegates to the Parcel
	 * constructor, and newArray returns an array of nulls.
	 */
	public static final Creator<EPGFilterParcelable> CREATOR = new Creator<EPGFilterParcelable>() {

		@Override
		public EPGFilterParcelable createFromParcel(Parcel _source) {
			return new EPGFilterParcelable(_source);
		}

		@Override
		public EPGFilterParcelable[] newArray(int _size) {
			return new EPGFilterParcelable[_size];// return array of our parcels
		}
	};

}
