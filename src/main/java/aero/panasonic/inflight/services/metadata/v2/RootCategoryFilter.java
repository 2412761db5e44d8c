/*
 * Collects a seat class, a root category and a format, and copies them into a
 * MetadataFilterParcelable for a root category query. toParcelable builds on the base class's
 * parcelable and adds the flight identifier attributes, these three fields and the frequent flier
 * tier. It adds paging only when a paging option is set.
 */
package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;

/**
 * Filter object for querying the root categories for a given class and format.
 */
final class RootCategoryFilter extends FilterBase {

    /**
     * Resets the base state first, then sets the three fields here to empty strings.
     */
    @Override
    protected final void clear() {
        super.clear();
        seatClass = "";
        rootCategory = "";
        format = "";
    }

    @Override
    public final void setSeatClass(String seatClass) {
        this.seatClass = seatClass;
    }

    /**
     * Unlike the other setters here it is protected, and the class is final, so only code in this
     * package can call it.
     */
    protected final void setRootCategory(String rootCategory) {
        this.rootCategory = rootCategory;
    }

    public final void setFormat(String format) {
        this.format = format;
    }

    @Override
    public final MetadataFilterParcelable toParcelable() {
        MetadataFilterParcelable metadataFilterParcelable = super.toParcelable();
        metadataFilterParcelable.setFlightIdentifierAttrs(mFlightIdentifierAttrs);
        metadataFilterParcelable.setSeatClass(seatClass);
        metadataFilterParcelable.setRootCategory(rootCategory);
        metadataFilterParcelable.setFormat(format);
        metadataFilterParcelable.setFrequentFlierTier(super.getFrequentFlierTier());
        // Without a paging option, the offset and page size stay as the base parcelable has them.
        if (mPagingOption != null) {
            metadataFilterParcelable.setStartOffset(mPagingOption.getStartOffset());
            metadataFilterParcelable.setPageSize(mPagingOption.getPageSize());
        }
        return metadataFilterParcelable;
    }

    private String seatClass;
    private String rootCategory;
    private String format;
}
