/*
 * Packs a connectivity request into a Parcel for a binder call and rebuilds it on the other side.
 * The wire layout is the request type's numeric id, then the language, then the URL. writeToParcel
 * and the Parcel constructor must keep that order. The one-argument constructor leaves language
 * and URL null, and writeString/readString carry those nulls through unchanged.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An on-board connectivity (ExConnect) request: its type, language and URL.
 */
public class ExConnectRequestParcelable implements Parcelable {
    public static final Creator<ExConnectRequestParcelable> CREATOR = new Creator<ExConnectRequestParcelable>() {
        public ExConnectRequestParcelable createFromParcel(Parcel in) {
            return new ExConnectRequestParcelable(in);
        }
        public ExConnectRequestParcelable[] newArray(int size) {
            return new ExConnectRequestParcelable[size];
        }
    };

    private RequestType mRequestType;
    private String mLanguage;
    private String mUrl;

    public ExConnectRequestParcelable(RequestType requestType) {
        mRequestType = requestType;
    }

    public ExConnectRequestParcelable(RequestType requestType, String language, String url) {
        mRequestType = requestType;
        mLanguage = language;
        mUrl = url;
    }

    public ExConnectRequestParcelable(Parcel in) {
        // Reads fields in writeToParcel's order. Language and URL are both strings, so swapping
        // them in only one method would exchange their values without any error.
        mRequestType = RequestType.getRequestTypeById(in.readInt());
        mLanguage = in.readString();
        mUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RequestType getRequestType() {
        return mRequestType;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        // Only the type is printed, so logs never show the language or URL of a request.
        return "ExConnectRequestParcelable [ RequestType=" + mRequestType + "]";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The type must be set, since its id is written unconditionally; language and URL may be
        // null.
        out.writeInt(mRequestType.getRequestTypeId());
        out.writeString(mLanguage);
        out.writeString(mUrl);
    }
}
