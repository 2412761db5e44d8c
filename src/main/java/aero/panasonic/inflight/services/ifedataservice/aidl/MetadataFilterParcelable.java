/*
 * Carries the filter criteria for a metadata query across a process boundary as an Android
 * Parcelable. It holds twenty-six text criteria, four integer controls and two URI lists. Callers
 * build one with the no-argument constructor, which fills neutral defaults, then set fields
 * through the setters; setFlightIdentifierAttrs copies six flight fields in one call.
 * writeToParcel flattens every field in a fixed order, and CREATOR rebuilds the object through the
 * Parcel constructor and readFromParcel, which must read that same order back. toString gives a
 * one-line text summary of most criteria.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.metadata.FlightIdentifierAttrs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MetadataFilterParcelable implements Parcelable {
    /**
     * Android looks up this public static field by the name CREATOR when unmarshalling.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Parcelable.Creator<MetadataFilterParcelable> CREATOR =
            new Parcelable.Creator() {
                public MetadataFilterParcelable createFromParcel(Parcel parcel) {
                    return new MetadataFilterParcelable(parcel);
                }

                public MetadataFilterParcelable[] newArray(int size) {
                    return new MetadataFilterParcelable[size];
                }
            };
    /**
     * Fields are declared alphabetically within each type. That order has no bearing on the parcel
     * layout, which is fixed only by writeToParcel and readFromParcel.
     */
    private String mActor;
    private String mCast;
    private String mCategoryId;
    private String mDirector;
    private String mFormat;
    private String mFrequentFlierTier;
    private String mGenre;
    private String mGrdAircraftType;
    private String mGrdDestination;
    private String mGrdFlightNumber;
    private String mGrdOrigin;
    private String mGrdTailNumber;
    private String mGrdTravelDate;
    private String mLang;
    private String mMediaType;
    private String mMediaUri;
    private String mParentMediaUri;
    private String mRating;
    private String mRequestedFields;
    private String mRootCategory;
    private String mSearchText;
    private String mSeatClass;
    private String mSoundtrackLanguage;
    private String mSubtitleLanguage;
    private String mTitle;
    private String mYear;
    /**
     * mMatch backs getExactMatch and setExactMatch despite the different name. The no-argument
     * constructor sets mMatch, mStartOffset and mPageSize to -1, but mMatchType is never assigned
     * there and keeps Java's default of 0.
     */
    private int mMatch;
    private int mMatchType;
    private int mPageSize;
    private int mStartOffset;
    /**
     * Both lists are held by reference: the setters store the caller's list and the getters hand
     * back the same object. Changes on either side show through until the next readFromParcel
     * swaps in new lists.
     */
    private List<String> mMediaUriList;
    private List<String> mParentMediaUriList;

    /**
     * Sets every String criterion to an empty string and each list to a new empty ArrayList. Until
     * a setter stores null, none of these fields is null.
     */
    public MetadataFilterParcelable() {
        mSeatClass = "";
        mRootCategory = "";
        mCategoryId = "";
        mMediaUri = "";
        mLang = "";
        mSearchText = "";
        mTitle = "";
        mGenre = "";
        mYear = "";
        mCast = "";
        mDirector = "";
        mActor = "";
        mRating = "";
        mMediaType = "";
        mMatch = -1;
        mGrdFlightNumber = "";
        mGrdOrigin = "";
        mGrdDestination = "";
        mGrdTravelDate = "";
        mGrdTailNumber = "";
        mGrdAircraftType = "";
        mRequestedFields = "";
        mFormat = "";
        mStartOffset = -1;
        mPageSize = -1;
        mSubtitleLanguage = "";
        mSoundtrackLanguage = "";
        mFrequentFlierTier = "";
        mParentMediaUri = "";
        mMediaUriList = new ArrayList<>();
        mParentMediaUriList = new ArrayList<>();
    }

    /**
     * The defaults of the no-argument constructor are not applied here. Every field comes from
     * readFromParcel instead, so the parcel must have been written by this class's writeToParcel
     * at the current read position.
     */
    public MetadataFilterParcelable(Parcel in) {
        readFromParcel(in);
    }

    public String getActor() {
        return mActor;
    }

    public String getCast() {
        return mCast;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public String getDirector() {
        return mDirector;
    }

    /**
     * Returns mMatch, which is -1 unless setExactMatch or a parcel supplied another value.
     */
    public int getExactMatch() {
        return mMatch;
    }

    public String getFormat() {
        return mFormat;
    }

    public String getFrequentFlierTier() {
        return mFrequentFlierTier;
    }

    public String getGenre() {
        return mGenre;
    }

    public String getGrdAircraftType() {
        return mGrdAircraftType;
    }

    public String getGrdDestination() {
        return mGrdDestination;
    }

    public String getGrdFlightNumber() {
        return mGrdFlightNumber;
    }

    public String getGrdOrigin() {
        return mGrdOrigin;
    }

    public String getGrdTailNumber() {
        return mGrdTailNumber;
    }

    public String getGrdTravelDate() {
        return mGrdTravelDate;
    }

    public String getLang() {
        return mLang;
    }

    public int getMatchType() {
        return mMatchType;
    }

    public String getMediaType() {
        return mMediaType;
    }

    public String getMediaUri() {
        return mMediaUri;
    }

    public List<String> getMediaUriList() {
        return mMediaUriList;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public String getParentMediaUri() {
        return mParentMediaUri;
    }

    public List<String> getParentMediaUriList() {
        return mParentMediaUriList;
    }

    public String getRating() {
        return mRating;
    }

    public String getRequestedFields() {
        return mRequestedFields;
    }

    public String getRootCategory() {
        return mRootCategory;
    }

    public String getSearchText() {
        return mSearchText;
    }

    public String getSeatClass() {
        return mSeatClass;
    }

    public String getSoundtrackLanguage() {
        return mSoundtrackLanguage;
    }

    public int getStartOffset() {
        return mStartOffset;
    }

    public String getSubtitleLanguage() {
        return mSubtitleLanguage;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getYear() {
        return mYear;
    }

    /**
     * Reads in exactly the order writeToParcel writes: 13 strings, mMatch, 8 strings, then
     * mStartOffset, mPageSize and mMatchType. After those come 4 strings, the two lists and
     * finally mRequestedFields. Moving one read shifts every later field. For example, reading
     * mGenre before mCast would swap those two values with no error, since both are strings.
     */
    public void readFromParcel(Parcel parcel) {
        mSeatClass = parcel.readString();
        mRootCategory = parcel.readString();
        mCategoryId = parcel.readString();
        mMediaUri = parcel.readString();
        mLang = parcel.readString();
        mSearchText = parcel.readString();
        mTitle = parcel.readString();
        mCast = parcel.readString();
        mGenre = parcel.readString();
        mDirector = parcel.readString();
        mActor = parcel.readString();
        mYear = parcel.readString();
        mRating = parcel.readString();
        mMatch = parcel.readInt();
        mMediaType = parcel.readString();
        mGrdFlightNumber = parcel.readString();
        mGrdOrigin = parcel.readString();
        mGrdDestination = parcel.readString();
        mGrdTravelDate = parcel.readString();
        mGrdTailNumber = parcel.readString();
        mGrdAircraftType = parcel.readString();
        mFormat = parcel.readString();
        mStartOffset = parcel.readInt();
        mPageSize = parcel.readInt();
        mMatchType = parcel.readInt();
        mSubtitleLanguage = parcel.readString();
        mSoundtrackLanguage = parcel.readString();
        mFrequentFlierTier = parcel.readString();
        mParentMediaUri = parcel.readString();
        // Fresh lists are created before readStringList fills them. A list the caller handed to a
        // setter earlier is therefore replaced rather than overwritten with parcel data.
        mMediaUriList = new ArrayList<>();
        parcel.readStringList(mMediaUriList);
        mParentMediaUriList = new ArrayList<>();
        parcel.readStringList(mParentMediaUriList);
        mRequestedFields = parcel.readString();
    }

    public void setActor(String actor) {
        mActor = actor;
    }

    public void setCast(String cast) {
        mCast = cast;
    }

    public void setCategoryId(String categoryId) {
        mCategoryId = categoryId;
    }

    public void setDirector(String director) {
        mDirector = director;
    }

    public void setExactMatch(int match) {
        mMatch = match;
    }

    /**
     * Copies six flight values into the Grd criteria, such as aircraft flight type into
     * mGrdAircraftType and aircraft flight number into mGrdFlightNumber. A null argument returns
     * early and leaves all six unchanged. Otherwise whatever the getters return, null included, is
     * stored as is.
     */
    public void setFlightIdentifierAttrs(FlightIdentifierAttrs flightAttrs) {
        if (flightAttrs == null) {
            return;
        }
        setGrdAircraftType(flightAttrs.getAircraftFlightType());
        setGrdDestination(flightAttrs.getDestination());
        setGrdFlightNumber(flightAttrs.getAircraftFlightNumber());
        setGrdOrigin(flightAttrs.getOrigin());
        setGrdTailNumber(flightAttrs.getAircraftTailNumber());
        setGrdTravelDate(flightAttrs.getTravelDate());
    }

    public void setFormat(String format) {
        mFormat = format;
    }

    public void setFrequentFlierTier(String frequentFlierTier) {
        mFrequentFlierTier = frequentFlierTier;
    }

    public void setGenre(String genre) {
        mGenre = genre;
    }

    public void setGrdAircraftType(String grdAircraftType) {
        mGrdAircraftType = grdAircraftType;
    }

    public void setGrdDestination(String grdDestination) {
        mGrdDestination = grdDestination;
    }

    public void setGrdFlightNumber(String grdFlightNumber) {
        mGrdFlightNumber = grdFlightNumber;
    }

    public void setGrdOrigin(String grdOrigin) {
        mGrdOrigin = grdOrigin;
    }

    public void setGrdTailNumber(String grdTailNumber) {
        mGrdTailNumber = grdTailNumber;
    }

    public void setGrdTravelDate(String grdTravelDate) {
        mGrdTravelDate = grdTravelDate;
    }

    /**
     * The parameter shares the field's name, so this.mLang is needed to assign the field rather
     * than the parameter itself.
     */
    public void setLang(String mLang) {
        this.mLang = mLang;
    }

    public void setMatchType(int matchType) {
        mMatchType = matchType;
    }

    public void setMediaType(String mediaType) {
        mMediaType = mediaType;
    }

    public void setMediaUri(String mediaUri) {
        mMediaUri = mediaUri;
    }

    public void setMediaUriList(List<String> mediaList) {
        mMediaUriList = mediaList;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public void setParentMediaUri(String parentMediaUri) {
        mParentMediaUri = parentMediaUri;
    }

    public void setParentMediaUriList(List<String> mediaList) {
        mParentMediaUriList = mediaList;
    }

    public void setRating(String rating) {
        mRating = rating;
    }

    public void setRequestedFields(String requestedFields) {
        mRequestedFields = requestedFields;
    }

    public void setRootCategory(String mRootCat) {
        mRootCategory = mRootCat;
    }

    public void setSearchText(String searchText) {
        mSearchText = searchText;
    }

    public void setSeatClass(String mClass) {
        mSeatClass = mClass;
    }

    public void setSoundtrackLanguage(String soundtrackLanguage) {
        mSoundtrackLanguage = soundtrackLanguage;
    }

    public void setStartOffset(int startOffset) {
        mStartOffset = startOffset;
    }

    public void setSubtitleLanguage(String subtitleLanguage) {
        mSubtitleLanguage = subtitleLanguage;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setYear(String year) {
        mYear = year;
    }

    /**
     * Prints most String criteria plus mMatch under the label mExactMatch. mActor, the subtitle
     * and soundtrack languages, the other three ints and both URI lists do not appear.
     */
    public String toString() {
        StringBuilder st = new StringBuilder();
        st.append("MetadataFilterParcelable [mSeatClass=").append(mSeatClass);
        st.append(", mRootCategory=").append(mRootCategory);
        st.append(", mCategoryId=").append(mCategoryId);
        st.append(", mMediaUri=").append(mMediaUri);
        st.append(", mLang=").append(mLang);
        st.append(", mExactMatch=").append(mMatch);
        st.append(", mMediaType=").append(mMediaType);
        st.append(", mSearchText=").append(mSearchText);
        st.append(", mTitle=").append(mTitle);
        st.append(", mGenre=").append(mGenre);
        st.append(", mYear=").append(mYear);
        st.append(", mCast=").append(mCast);
        st.append(", mDirector=").append(mDirector);
        st.append(", mRating=").append(mRating);
        st.append(", mGrdFlightNumber=").append(mGrdFlightNumber);
        st.append(", mGrdOrigin=").append(mGrdOrigin);
        st.append(", mGrdDestination=").append(mGrdDestination);
        st.append(", mGrdTravelDate=").append(mGrdTravelDate);
        st.append(", mGrdTailNumber=").append(mGrdTailNumber);
        st.append(", mGrdAircraftType=").append(mGrdAircraftType);
        st.append(", mFormat=").append(mFormat);
        st.append(", mFrequentFlierTier=").append(mFrequentFlierTier);
        st.append(", mParentMediaUri=").append(mParentMediaUri);
        st.append(", mRequestedFields = ").append(mRequestedFields);
        st.append("]");

        return st.toString();
    }

    /**
     * Writes all 32 fields in the order readFromParcel mirrors; flags is not used. A String field
     * set to null is written as null and read back as null by readString.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mSeatClass);
        parcel.writeString(mRootCategory);
        parcel.writeString(mCategoryId);
        parcel.writeString(mMediaUri);
        parcel.writeString(mLang);
        parcel.writeString(mSearchText);
        parcel.writeString(mTitle);
        parcel.writeString(mCast);
        parcel.writeString(mGenre);
        parcel.writeString(mDirector);
        parcel.writeString(mActor);
        parcel.writeString(mYear);
        parcel.writeString(mRating);
        parcel.writeInt(mMatch);
        parcel.writeString(mMediaType);
        parcel.writeString(mGrdFlightNumber);
        parcel.writeString(mGrdOrigin);
        parcel.writeString(mGrdDestination);
        parcel.writeString(mGrdTravelDate);
        parcel.writeString(mGrdTailNumber);
        parcel.writeString(mGrdAircraftType);
        parcel.writeString(mFormat);
        parcel.writeInt(mStartOffset);
        parcel.writeInt(mPageSize);
        parcel.writeInt(mMatchType);
        parcel.writeString(mSubtitleLanguage);
        parcel.writeString(mSoundtrackLanguage);
        parcel.writeString(mFrequentFlierTier);
        parcel.writeString(mParentMediaUri);
        // The two lists go after the four trailing strings and before mRequestedFields, which is
        // written last. readFromParcel reads them at the same point, media URIs first.
        parcel.writeStringList(mMediaUriList);
        parcel.writeStringList(mParentMediaUriList);
        parcel.writeString(mRequestedFields);
    }

    /**
     * Zero tells Android that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
