/*
 * Filter that asks for the categories under one root category. It copies flight identifiers, seat
 * class, root category and frequent flier tier into the parcelable, and adds start offset and page
 * size only when paging is set.
 */
package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;

public final class FilterCategory extends FilterBase {

    private String rootCategory;

    protected final String getRootCategory() {
        return this.rootCategory;
    }

    protected final void setRootCategory(String value) {
        this.rootCategory = value;
    }

    @Override
    public final MetadataFilterParcelable toParcelable() {
        MetadataFilterParcelable parcelable = new MetadataFilterParcelable();
        parcelable.setFlightIdentifierAttrs(mFlightIdentifierAttrs);
        parcelable.setSeatClass(mSeatClass);
        parcelable.setRootCategory(rootCategory);
        parcelable.setFrequentFlierTier(mFrequentFlierTier);
        // Without paging options, the offset and page size stay at the parcelable's defaults.
        if (mPagingOption != null) {
            parcelable.setStartOffset(mPagingOption.getStartOffset());
            parcelable.setPageSize(mPagingOption.getPageSize());
        }
        return parcelable;
    }
}
