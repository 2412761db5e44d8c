/*
 * Carries a request type and four string fields across a Binder boundary as a Parcelable. A sender
 * fills the object through the setters, and writeToParcel flattens it. The receiver rebuilds it
 * through CREATOR, which calls the Parcel constructor and so readFromParcel. Both methods must
 * keep the same field order: the type id as an int, then mIcaoCode, mProviderId, mArticleId and
 * mUrl as strings.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

public class LtnRequestParcelable implements Parcelable {
  public static final Parcelable.Creator<LtnRequestParcelable> CREATOR;
  
  String mArticleId;
  
  String mIcaoCode;
  
  String mProviderId;
  
  RequestType mRequestType;
  
  String mUrl;
  
  static {
    // CREATOR is the static field the Parcelable mechanism looks up to rebuild single instances
    // and arrays of this class.
    CREATOR = new Parcelable.Creator<LtnRequestParcelable>() {
      
      public final LtnRequestParcelable createFromParcel(Parcel parcel) {
        return new LtnRequestParcelable(parcel);
      }
      
      public final LtnRequestParcelable[] newArray(int size) {
        return new LtnRequestParcelable[size];
      }
    };
  }
  
  public LtnRequestParcelable() {}
  
  public LtnRequestParcelable(Parcel parcel) {
    readFromParcel(parcel);
  }
  
  public int describeContents() {
    return 0;
  }
  
  public String getArticleId() {
    return this.mArticleId;
  }
  
  public String getIcaoCode() {
    return this.mIcaoCode;
  }
  
  public String getProviderId() {
    return this.mProviderId;
  }
  
  public RequestType getRequestType() {
    return this.mRequestType;
  }
  
  public String getUrl() {
    return this.mUrl;
  }
  
  void readFromParcel(Parcel parcel) {
    // The type travels as its numeric id and is mapped back to a RequestType here.
    this.mRequestType = RequestType.getRequestTypeById(parcel.readInt());
    this.mIcaoCode = parcel.readString();
    this.mProviderId = parcel.readString();
    this.mArticleId = parcel.readString();
    this.mUrl = parcel.readString();
  }
  
  public void setArticleId(String articleId) {
    this.mArticleId = articleId;
  }
  
  public void setIcaoCode(String icaoCode) {
    this.mIcaoCode = icaoCode;
  }
  
  public void setProviderId(String providerId) {
    this.mProviderId = providerId;
  }
  
  public void setRequestType(RequestType requestType) {
    this.mRequestType = requestType;
  }
  
  public void setUrl(String url) {
    this.mUrl = url;
  }
  
  /**
   * mRequestType must be set before this is called, because its id is read without a null check.
   * The string fields may be null, since writeString accepts null and readString returns it.
   */
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(this.mRequestType.getRequestTypeId());
    parcel.writeString(this.mIcaoCode);
    parcel.writeString(this.mProviderId);
    parcel.writeString(this.mArticleId);
    parcel.writeString(this.mUrl);
  }
}
