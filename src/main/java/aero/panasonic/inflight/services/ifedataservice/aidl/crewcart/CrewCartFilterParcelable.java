/*
 * Carries the fields of one crew cart request across a Binder boundary as a Parcelable: seat,
 * catalog, cart, language, seat class, country code, a submit flag and a JSON array of items.
 * writeToParcel and readFromParcel use one fixed field order, so the object a receiver rebuilds
 * through CREATOR matches the one the sender wrote. getConciseString turns the non-empty fields
 * into a key=value query string, and toString gives a bracketed dump of every field. The instance
 * can be changed through its setters and has no synchronization.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.crewcart;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;

public class CrewCartFilterParcelable implements Parcelable
{
	/**
	 * String fields start as empty strings, so constructors that skip them leave "" rather than
	 * null; getConciseString drops both empty and null values.
	 */
	private String seatNumber = "";
	private String catalogId = "";
	private String cartId = "";
	private String language = "";
	private String seatClass = "";
	private String countryCode = "";
	private boolean submit;
	/**
	 * Sent as its JSON text, so it must be non-null before writeToParcel; the no-argument and
	 * four-argument constructors create an empty array.
	 */
	private JSONArray items;
	/**
	 * Sent as its numeric id through getRequestTypeId, so it must be set before writeToParcel; the
	 * no-argument constructor leaves it null.
	 */
	private RequestType mRequestType;

	public CrewCartFilterParcelable(Parcel parcel)
	{
		// Used by CREATOR; the fields are filled in the same order writeToParcel wrote them.
		readFromParcel(parcel);
	}

	/**
	 * language, seatClass and countryCode are not parameters here and keep their "" defaults.
	 */
	public CrewCartFilterParcelable(RequestType type, String seatNumber, String catalogId, String cartId, boolean submit, JSONArray items)
	{
		super();
		this.mRequestType = type;
		this.catalogId = catalogId;
		this.seatNumber = seatNumber;
		this.cartId = cartId;
		this.submit = submit;
		this.items = items;
	}

	public CrewCartFilterParcelable()
	{
		super();
		this.items = new JSONArray();
	}

	/**
	 * filterId is stored in seatNumber, so getSeatNumber and the seatNumer key of getConciseString
	 * return it.
	 */
	public CrewCartFilterParcelable(RequestType type, String filterId, String catalogId, String language)
	{
		super();
		this.mRequestType = type;
		this.catalogId = catalogId;
		this.seatNumber = filterId;
		this.language = language;
		this.items = new JSONArray();
	}

	/**
	 * cartId is not a parameter here and stays "".
	 */
	public CrewCartFilterParcelable(RequestType requestType, String seatNumber, String catalogId, String language, String seatClass, String countryCode, boolean submit, JSONArray items)
	{
		super();
		this.mRequestType = requestType;
		this.catalogId = catalogId;
		this.seatNumber = seatNumber;
		this.language = language;
		this.seatClass = seatClass;
		this.countryCode = countryCode;
		this.submit = submit;
		this.items = items;
	}

	public int describeContents()
	{
		return 0;
	}

	public String getCartId()
	{
		return cartId;
	}

	public String getCatalogId()
	{
		return catalogId;
	}

	/**
	 * Keys come out in a fixed order and each present field ends with "&", while submit is always
	 * appended last with no separator, so the result never ends in "&". Values are appended as
	 * they are, with no encoding. Example: catalogId "7", cartId "3", every other string empty, an
	 * empty items array and submit false give "catalogId=7&cartId=3&submit=false".
	 */
	public String getConciseString()
	{
		StringBuilder builder = new StringBuilder();
		if ((this.seatNumber != null) && (!this.seatNumber.isEmpty()))
		{
			String seatNum = new StringBuilder().append("seatNumer").append("=").append(this.seatNumber).append("&").toString();
			builder.append(seatNum);
		}

		if ((this.catalogId != null) && (!this.catalogId.isEmpty()))
		{
			String catId = new StringBuilder().append("catalogId").append("=").append(this.catalogId).append("&").toString();
			builder.append(catId);
		}

		if ((this.cartId != null) && (!this.cartId.isEmpty()))
		{
			String cartId = new StringBuilder().append("cartId").append("=").append(this.cartId).append("&").toString();
			builder.append(cartId);
		}

		if ((this.language != null) && (!this.language.isEmpty()))
		{
			String lang = new StringBuilder().append("language").append("=").append(this.language).append("&").toString();
			builder.append(lang);
		}

		if ((this.seatClass != null) && (!this.seatClass.isEmpty()))
		{
			String seatClass = new StringBuilder().append("seatClass").append("=").append(this.seatClass).append("&").toString();
			builder.append(seatClass);
		}

		if ((this.countryCode != null) && (!this.countryCode.isEmpty()))
		{
			String countryCode = new StringBuilder().append("countryCode").append("=").append(this.countryCode).append("&").toString();
			builder.append(countryCode);
		}

		// An empty array is skipped just like an empty string; a non-empty one is written as its
		// compact JSON text.
		if ((this.items != null) && (this.items.length() > 0))
		{
			String items = new StringBuilder().append("items").append("=").append(this.items.toString()).append("&").toString();
			builder.append(items);
		}

		String submit = new StringBuilder().append("submit").append("=").append(this.submit).toString();
		builder.append(submit);

		return builder.toString();
	}

	public String getCountryCode()
	{
		return countryCode;
	}

	public JSONArray getItems()
	{
		return items;
	}

	public String getLanguage()
	{
		return language;
	}

	public RequestType getRequestType()
	{
		return this.mRequestType;
	}

	public String getSeatClass()
	{
		return seatClass;
	}

	public String getSeatNumber()
	{
		return seatNumber;
	}

	public boolean isSubmit()
	{
		return submit;
	}

	/**
	 * Must read in exactly the order writeToParcel writes: request type id, catalogId, cartId,
	 * seatNumber, language, seatClass, countryCode, submit as 1 or 0, then items as JSON text.
	 */
	public void readFromParcel(Parcel parcel)
	{
		try
		{
			this.mRequestType = RequestType.getRequestTypeById(parcel.readInt());
			this.catalogId = parcel.readString();
			this.cartId = parcel.readString();
			this.seatNumber = parcel.readString();
			this.language = parcel.readString();
			this.seatClass = parcel.readString();
			this.countryCode = parcel.readString();
			// Only 1 maps to true, matching the 1 or 0 that writeToParcel writes.
			this.submit = (parcel.readInt() == 1);
			this.items = new JSONArray(parcel.readString());
		}
		catch (JSONException e)
		{
			// The JSONException is logged and not rethrown. Fields read before items keep their
			// new values, and items keeps its earlier value, which is null when called from the
			// Parcel constructor.
			Log.exception(e);
		}
	}

	public void setCartId(String cartId)
	{
		this.cartId = cartId;
	}

	public void setCatalogId(String catalogId)
	{
		this.catalogId = catalogId;
	}

	public void setCountryCode(String countryCode)
	{
		this.countryCode = countryCode;
	}

	public void setItems(JSONArray items)
	{
		this.items = items;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	public void setRequestType(RequestType requestType)
	{
		this.mRequestType = requestType;
	}

	public void setSeatClass(String seatClass)
	{
		this.seatClass = seatClass;
	}

	public void setSeatNumber(String seatNumber)
	{
		this.seatNumber = seatNumber;
	}

	public void setSubmit(boolean submit)
	{
		this.submit = submit;
	}

	/**
	 * Unlike getConciseString it prints empty and null fields too, but it leaves out the request
	 * type.
	 */
	public String toString()
	{
		return "CrewCartFilterParcelable [SeatNumber=" + this.seatNumber + ", CatalogId=" + this.catalogId + ", CartId=" + this.cartId + ", Language=" + this.language + ", SeatClass=" + this.seatClass + ", Country Code=" + this.countryCode + ", Submit =" + this.submit + ", Items =" + this.items + "]";
	}

	/**
	 * Requires mRequestType and items to be non-null, since both are dereferenced; flags is not
	 * used.
	 */
	public void writeToParcel(Parcel parcel, int flags)
	{
		parcel.writeInt(this.mRequestType.getRequestTypeId());
		parcel.writeString(this.catalogId);
		parcel.writeString(this.cartId);
		parcel.writeString(this.seatNumber);
		parcel.writeString(this.language);
		parcel.writeString(this.seatClass);
		parcel.writeString(this.countryCode);
		parcel.writeInt(this.submit ? 1 : 0);
		parcel.writeString(this.items.toString());
	}

	/**
	 * The Android Parcelable contract looks up this static field to rebuild instances, and
	 * readParcelable in CrewCartRequestParcelable uses it for the nested filter.
	 */
	public static final Parcelable.Creator<CrewCartFilterParcelable> CREATOR = new Parcelable.Creator()
	{
		public CrewCartFilterParcelable createFromParcel(Parcel parcel)
		{
			return new CrewCartFilterParcelable(parcel);
		}

		public CrewCartFilterParcelable[] newArray(int size)
		{
			return new CrewCartFilterParcelable[size];
		}
	};
}
