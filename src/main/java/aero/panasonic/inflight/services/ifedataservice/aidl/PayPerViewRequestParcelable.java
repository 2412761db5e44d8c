/*
 * Carries a pay-per-view request across a process boundary as a Parcelable. It holds a request
 * type, an optional sub-request type, a form id, a media id kept in mBundleId, and payment and PPV
 * tokens. One constructor serves form-based requests with a sub-type, another token-based ones
 * with no form id, and a third takes only a type. writeToParcel sends the two types as integer ids
 * among the four strings, and readFromParcel reads them back in that order.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

public class PayPerViewRequestParcelable implements Parcelable {
    public static final Parcelable.Creator<PayPerViewRequestParcelable> CREATOR =
            new Parcelable.Creator() {
                public PayPerViewRequestParcelable createFromParcel(Parcel parcel) {
                    return new PayPerViewRequestParcelable(parcel);
                }

                public PayPerViewRequestParcelable[] newArray(int size) {
                    return new PayPerViewRequestParcelable[size];
                }
            };
    /**
     * mBundleId holds the media URI passed to the constructors and to setMediaId; getMediaId
     * returns it.
     */
    private String mBundleId;
    private String mFormId;
    private String mPaymentToken;
    private String mPpvToken;
    private RequestType mRequestType;
    /**
     * mSubRequestType stays null unless the form constructor or setSubRequestType sets it.
     * writeToParcel fills it with mRequestType when it is null.
     */
    private RequestType mSubRequestType;

    /**
     * The empty-string presets are overwritten right away, because readFromParcel assigns all six
     * fields.
     */
    public PayPerViewRequestParcelable(Parcel in) {
        mFormId = "";
        mBundleId = "";
        mPaymentToken = "";
        mPpvToken = "";
        readFromParcel(in);
    }

    public PayPerViewRequestParcelable(RequestType type) {
        mFormId = "";
        mBundleId = "";
        mPaymentToken = "";
        mPpvToken = "";
        mRequestType = type;
    }

    /**
     * The mediaUri argument is stored in mBundleId, and both tokens start empty.
     */
    public PayPerViewRequestParcelable(RequestType type, String formId, String mediaUri,
                                       RequestType subType) {
        mPaymentToken = "";
        mPpvToken = "";
        mRequestType = type;
        mBundleId = mediaUri;
        mFormId = formId;
        mSubRequestType = subType;
    }

    /**
     * mSubRequestType is left null here, so writeToParcel sets it to mRequestType. For example, a
     * request built with type T writes T's id twice and reads back with both types equal to T.
     */
    public PayPerViewRequestParcelable(RequestType type, String mediaUri, String paymentToken,
                                       String ppvToken) {
        mFormId = "";
        mRequestType = type;
        mBundleId = mediaUri;
        mPaymentToken = paymentToken;
        mPpvToken = ppvToken;
    }

    public int describeContents() {
        return 0;
    }

    public String getFormId() {
        return mFormId;
    }

    public String getMediaId() {
        return mBundleId;
    }

    public String getPaymentToken() {
        return mPaymentToken;
    }

    public String getPpvToken() {
        return mPpvToken;
    }

    public RequestType getRequestType() {
        return mRequestType;
    }

    public RequestType getSubRequestType() {
        return mSubRequestType;
    }

    /**
     * Order is type id, media id, form id, sub-type id, payment token, PPV token, exactly as
     * writeToParcel writes them. Changing one side without the other misaligns every later field.
     */
    public void readFromParcel(Parcel in) {
        mRequestType = RequestType.getRequestTypeById(in.readInt());
        mBundleId = in.readString();
        mFormId = in.readString();
        mSubRequestType = RequestType.getRequestTypeById(in.readInt());
        mPaymentToken = in.readString();
        mPpvToken = in.readString();
    }

    public void setFormId(String formId) {
        mFormId = formId;
    }

    public void setMediaId(String mediaUri) {
        mBundleId = mediaUri;
    }

    public void setPaymentToken(String paymentToken) {
        mPaymentToken = paymentToken;
    }

    public void setPpvToken(String ppvToken) {
        mPpvToken = ppvToken;
    }

    public void setRequestType(RequestType type) {
        mRequestType = type;
    }

    public void setSubRequestType(RequestType type) {
        mSubRequestType = type;
    }

    /**
     * Shows the two types, the media id and the form id; the tokens are left out.
     */
    public String toString() {
        StringBuilder st = new StringBuilder();

        st.append("ExtvMetadataRequestParcelable [RequestType=")
                .append(mRequestType);
        st.append("BundleId =").append(mBundleId);
        st.append("Form Id = ").append(mFormId);
        st.append("SubRequestType = ").append(mSubRequestType);
        st.append("]");

        return st.toString();
    }

    public void writeToParcel(Parcel out, int flags) {
        // mRequestType must be non-null here, or getRequestTypeId throws a NullPointerException.
        out.writeInt(mRequestType.getRequestTypeId());
        out.writeString(mBundleId);
        out.writeString(mFormId);
        // Writing changes this object: a null sub-type is replaced by mRequestType and stays
        // replaced afterwards. This way the reader always finds an id in this slot.
        if (mSubRequestType == null) {
            mSubRequestType = mRequestType;
        }
        out.writeInt(mSubRequestType.getRequestTypeId());
        out.writeString(mPaymentToken);
        out.writeString(mPpvToken);
    }
}
