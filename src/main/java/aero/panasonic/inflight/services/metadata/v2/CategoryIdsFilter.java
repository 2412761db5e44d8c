package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter object for querying the category information for a given class and category id.
 */
final class CategoryIdsFilter extends FilterBase {

    @Override
    protected final void clear() {
        // Resets the base state first, then starts a new empty id list.
        super.clear();
        seatClass = "";
        categoryIds = new ArrayList<>();
    }

    @Override
    public final void setSeatClass(String seatClass) {
        this.seatClass = seatClass;
    }

    /**
     * Id(s) of the category whose details are queried; sent as a comma separated list.
     */
    public final void setCategoryIds(List<String> categoryIds) {
        // Keeps the given list itself; a later clear() replaces it rather than emptying it.
        this.categoryIds = categoryIds;
    }

    @Override
    public final MetadataFilterParcelable toParcelable() {
        MetadataFilterParcelable metadataFilterParcelable = super.toParcelable();
        metadataFilterParcelable.setSeatClass(seatClass);

        // A null or empty list leaves the category id as the base parcelable had it.
        if (categoryIds != null && categoryIds.size() > 0) {
            StringBuilder csv = new StringBuilder();
            for (String id : categoryIds) {
                // Puts a comma before every id except the first, so ["12", "34"] becomes "12,34".
                csv.append((csv.length() > 0 ? "," : "")).append(id);
            }
            metadataFilterParcelable.setCategoryId(csv.toString());
        }

        metadataFilterParcelable.setFrequentFlierTier(super.getFrequentFlierTier());
        if (mPagingOption != null) {
            metadataFilterParcelable.setStartOffset(mPagingOption.getStartOffset());
            metadataFilterParcelable.setPageSize(mPagingOption.getPageSize());
        }
        return metadataFilterParcelable;
    }

    private String seatClass;
    private List<String> categoryIds = new ArrayList<>();
}
