/*
 * Shared state and helpers for the metadata request filters: flight identifiers, seat class,
 * frequent flier tier, paging and requested fields. Each subclass adds its own criteria and
 * implements toParcelable, which copies fields into a MetadataFilterParcelable for the data
 * service. Conversion reads the values at call time, so set the fields before converting.
 */
package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.common.v2.PagingOption;
import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

abstract class FilterBase {

    protected FlightIdentifierAttrs mFlightIdentifierAttrs = null;

    protected String mSeatClass;

    protected String mFrequentFlierTier;

    protected PagingOption mPagingOption;

    /**
     * Starts empty, but setRequestedFields may replace it with null, so code that reads it checks
     * for both.
     */
    protected Set<String> mRequestedFields = new HashSet<>();

    public String getFrequentFlierTier() {
        return mFrequentFlierTier;
    }

    public PagingOption getPagingOption() {
        return mPagingOption;
    }

    public Set<String> getRequestedFields() {
        return mRequestedFields;
    }

    public String getSeatClass() {
        return mSeatClass;
    }

    /**
     * Joins the elements in iterator order with the separator between them, so {a,b} with ","
     * gives "a,b". A null or empty set gives an empty string.
     */
    protected String join(Set<String> strings, String separator) {
        String output = "";
        if (strings != null) {
            StringBuilder sb = new StringBuilder();
            Iterator<String> iterator = strings.iterator();
            if (iterator.hasNext()) {
                sb.append(iterator.next());
            }
            while (iterator.hasNext()) {
                sb.append(separator).append(iterator.next());
            }
            output = sb.toString();
        }
        return output;
    }

    public abstract MetadataFilterParcelable toParcelable();

    public void setFlightIdentifierAttris(FlightIdentifierAttrs attrs) {
        this.mFlightIdentifierAttrs = attrs;
    }

    public void setFrequentFlierTier(String frequentFlierTier) {
        this.mFrequentFlierTier = frequentFlierTier;
    }

    public void setPagingOption(PagingOption option) {
        this.mPagingOption = option;
    }

    public void setRequestedFields(Set<String> requestedFields) {
        this.mRequestedFields = requestedFields;
    }

    public void setSeatClass(String seatClass) {
        this.mSeatClass = seatClass;
    }
}
