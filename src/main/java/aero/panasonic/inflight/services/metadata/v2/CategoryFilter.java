/*
 * Holds a seat class and a category id, and turns them into a MetadataFilterParcelable for a
 * category query. toParcelable starts from the parcelable built by FilterBase. It then adds the
 * seat class, the category id, the frequent flier tier and, when a paging option is set, its start
 * offset and page size.
 */
package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter object for querying a specific category for a given class and category id.
 */
final class CategoryFilter extends FilterBase {

    @Override
    protected final void clear() {
        super.clear();
        // Only the two strings are reset here; categoryIds keeps whatever it holds.
        seatClass = "";
        categoryId = "";
    }

    @Override
    public final void setSeatClass(String seatClass) {
        this.seatClass = seatClass;
    }

    /**
     * Id of the category whose details are queried.
     */
    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public final MetadataFilterParcelable toParcelable() {
        MetadataFilterParcelable metadataFilterParcelable = super.toParcelable();
        metadataFilterParcelable.setSeatClass(seatClass);

        // A non-empty single id takes precedence; otherwise a non-empty list is joined with
        // commas, so ids a and b become "a,b". With neither, no category id is set.
        if (categoryId != null && !categoryId.isEmpty()) {
            metadataFilterParcelable.setCategoryId(categoryId);
        } else if (categoryIds != null && categoryIds.size() > 0) {
            StringBuilder csv = new StringBuilder();
            for (String id : categoryIds) {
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
    private String categoryId;
    private List<String> categoryIds = new ArrayList<>();
}
