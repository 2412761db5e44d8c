/*
 * Carries an advertising request between processes: request type, path, width, height and language
 * code. writeToParcel writes these five fields in a fixed order, and the Parcel constructor reads
 * them back in that same order through the setters. CREATOR lets Android rebuild instances, and
 * arrays of them, on the receiving side.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertisingRequestParcelable implements Parcelable {

    private RequestType mRequestType;
    private String mPath;
    private int mWidth;
    private int mHeight;
    private String mLanguageCode;

    public AdvertisingRequestParcelable(final RequestType mRequestType, final String mPath, int width, int height,
            String languageCode) {
        this.setRequestType(mRequestType);
        this.setPath(mPath);
        this.setWidth(width);
        this.setHeight(height);
        this.setLanguageCode(languageCode);
    }

    /**
     * The read order must match writeToParcel exactly: int, string, int, int, string. Reading an
     * int out of order would shift every later field. An ordinal outside RequestType.values()
     * throws ArrayIndexOutOfBoundsException.
     */
    public AdvertisingRequestParcelable(Parcel in) {
        this.setRequestType(RequestType.values()[in.readInt()]);
        this.setPath(in.readString());
        this.setWidth(in.readInt());
        this.setHeight(in.readInt());
        this.setLanguageCode(in.readString());
    }

    /**
     * Android looks up this static CREATOR field to unmarshal the class.
     */
    public static final Parcelable.Creator<AdvertisingRequestParcelable> CREATOR =
            new Parcelable.Creator<AdvertisingRequestParcelable>() {
        @Override
        public AdvertisingRequestParcelable createFromParcel(Parcel in) {
            return new AdvertisingRequestParcelable(in);
        }

        @Override
        public AdvertisingRequestParcelable[] newArray(int size) {
            return new AdvertisingRequestParcelable[size];
        }

    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * @return the mHeight
     */
    public int getHeight() {
        return this.mHeight;
    }

    /**
     * @return the mLanguageCode
     */
    public String getLanguageCode() {
        return this.mLanguageCode;
    }

    /**
     * @return the mPath
     */
    public String getPath() {
        return this.mPath;
    }

    /**
     * @return the mRequestType
     */
    public RequestType getRequestType() {
        return this.mRequestType;
    }

    /**
     * @return the mWidth
     */
    public int getWidth() {
        return this.mWidth;
    }

    /**
     * @param mHeight
     *            the mHeight to set
     */
    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    /**
     * @param mLanguageCode
     *            the mLanguageCode to set
     */
    public void setLanguageCode(String mLanguageCode) {
        this.mLanguageCode = mLanguageCode;
    }

    /**
     * @param mPath
     *            the mPath to set
     */
    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    /**
     * @param mRequestType
     *            the mRequestType to set
     */
    public void setRequestType(RequestType mRequestType) {
        this.mRequestType = mRequestType;
    }

    /**
     * @param mWidth
     *            the mWidth to set
     */
    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    @Override
    public String toString() {
        // The language code is not included in this text.
        return "AdvertisingRequestParcelable {RequestType = " + this.getRequestType() + ", path = " + this.mPath
                + ", width = " + this.mWidth + " , height = " + this.mHeight + "";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The request type is sent as its enum ordinal, so both sides must declare the RequestType
        // constants in the same order. A null request type throws NullPointerException here.
        out.writeInt(this.mRequestType.ordinal());
        out.writeString(this.mPath);
        out.writeInt(this.mWidth);
        out.writeInt(this.mHeight);
        out.writeString(this.mLanguageCode);
    }
}
