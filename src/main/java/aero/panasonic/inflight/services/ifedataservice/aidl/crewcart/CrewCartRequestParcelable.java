/*
 * Pairs a RequestType with a CrewCartFilterParcelable so both travel as one Parcelable through
 * ICrewCartService.sendCrewCartRequest. The request type goes first as its int id and the nested
 * filter follows through writeParcelable; readFromParcel reads them back in that same order.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.crewcart;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

public class CrewCartRequestParcelable
  implements Parcelable
{
  /**
   * May be null: writeParcelable then writes a null marker, and readParcelable gives back null.
   */
  private CrewCartFilterParcelable mCrewCartFilterParcelable;
  private RequestType mRequestType;
  
  public CrewCartRequestParcelable(Parcel parcel)
  {
    readFromParcel(parcel);
  }
  
  public CrewCartRequestParcelable(RequestType requesttype, CrewCartFilterParcelable crewcartfilterparcelable)
  {
    this.mRequestType = requesttype;
    this.mCrewCartFilterParcelable = crewcartfilterparcelable;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public CrewCartFilterParcelable getFilterParcelable()
  {
    return this.mCrewCartFilterParcelable;
  }
  
  public RequestType getRequestType()
  {
    return this.mRequestType;
  }
  
  public void readFromParcel(Parcel parcel)
  {
    this.mRequestType = RequestType.getRequestTypeById(parcel.readInt());
    // The filter class's loader is passed so that readParcelable can resolve the class name that
    // writeParcelable wrote and find its CREATOR.
    this.mCrewCartFilterParcelable = ((CrewCartFilterParcelable)parcel.readParcelable(CrewCartFilterParcelable.class.getClassLoader()));
  }
  
  public void setFilterParcelable(CrewCartFilterParcelable crewcartfilterparcelable)
  {
    this.mCrewCartFilterParcelable = crewcartfilterparcelable;
  }
  
  public void setRequestType(RequestType requesttype)
  {
    this.mRequestType = requesttype;
  }
  
  public String toString()
  {
    return "CrewOrderRequestParcelable [" + "RequestType=" + this.mRequestType + "Filter =" + this.mCrewCartFilterParcelable + " ]";
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Requires mRequestType to be non-null. The filter writes its own request type separately
    // inside the nested parcelable.
    parcel.writeInt(this.mRequestType.getRequestTypeId());
    parcel.writeParcelable(this.mCrewCartFilterParcelable, 0);
  }
  
  public static final Parcelable.Creator<CrewCartRequestParcelable> CREATOR = new Parcelable.Creator()
  {
    public CrewCartRequestParcelable createFromParcel(Parcel parcel)
    {
      return new CrewCartRequestParcelable(parcel);
    }
    
    public CrewCartRequestParcelable[] newArray(int size)
    {
      return new CrewCartRequestParcelable[size];
    }
  };
}
