/*
 * Collects the settings of a metadata query and turns them into a MetadataFilterParcelable through
 * toParcelable. These settings are language, seat class, requested field names, frequent-flier
 * tier, paging option and flight identifier attributes. Only the field names (joined with commas),
 * language, seat class and tier reach the parcelable; the paging option and flight attributes are
 * held for subclasses. clear resets the three strings to "" and empties the field set, leaving
 * paging and flight attributes as they were.
 */
package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.common.v2.PagingOption;
import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;
import aero.panasonic.inflight.services.metadata.FlightIdentifierAttrs;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

abstract class FilterBase
{
	private String mLanguage;

	private String mSeatClass;

	protected Set<String> mRequestedFields;

	private String mFrequentFlierTier;

	protected PagingOption mPagingOption;

	protected FlightIdentifierAttrs mFlightIdentifierAttrs = null;

	protected FilterBase()
	{
		// Starting with an empty set lets clear and toParcelable run before any fields are set.
		this.mRequestedFields = new HashSet<String>();
	}

	protected void clear()
	{
		mLanguage = "";
		mSeatClass = "";
		mRequestedFields.clear();
		mFrequentFlierTier = "";
	}

	public String getFrequentFlierTier()
	{
		return this.mFrequentFlierTier;
	}

	public String getLanguage()
	{
		return this.mLanguage;
	}

	public PagingOption getPagingOption()
	{
		return this.mPagingOption;
	}

	public Set<String> getRequestedFields()
	{
		// Returns the live set, so a caller's changes alter what toParcelable sends.
		return this.mRequestedFields;
	}

	/**
	 * A null or empty set gives "". For a set holding a and b with ",", the result is "a,b" or
	 * "b,a", following the set's iteration order, which a HashSet does not fix.
	 */
	protected String join(Set<String> spositions, String delimiter)
	{
		StringBuilder strOut = new StringBuilder();

		if (spositions != null)
		{
			Iterator<String> it = spositions.iterator();

			if (it.hasNext())
			{
				strOut.append(it.next());
			}

			while (it.hasNext())
			{
				strOut.append(delimiter);
				strOut.append(it.next());
			}
		}

		return strOut.toString();
	}

	public void setFlightIdentifierAttris(FlightIdentifierAttrs attrs)
	{
		this.mFlightIdentifierAttrs = attrs;
	}

	public void setFrequentFlierTier(String frequentFlierTier)
	{
		this.mFrequentFlierTier = frequentFlierTier;
	}

	public void setLanguage(String language)
	{
		this.mLanguage = language;
	}

	public void setPagingOption(PagingOption pagingOption)
	{
		this.mPagingOption = pagingOption;
	}

	public void setRequestedFields(Set<String> requestedFields)
	{
		// The set is stored as given, not copied, so a later clear empties the caller's set too.
		this.mRequestedFields = requestedFields;
	}

	public void setSeatClass(String seatClass)
	{
		this.mSeatClass = seatClass;
	}

	public MetadataFilterParcelable toParcelable()
	{
		MetadataFilterParcelable parcelable = new MetadataFilterParcelable();

		parcelable.setRequestedFields(join(mRequestedFields, ","));
		parcelable.setLang(this.mLanguage);
		parcelable.setSeatClass(this.mSeatClass);
		parcelable.setFrequentFlierTier(this.mFrequentFlierTier);

		return parcelable;
	}
}
