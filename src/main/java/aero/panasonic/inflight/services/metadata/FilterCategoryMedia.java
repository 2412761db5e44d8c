/*
 * Filter that requests the media in one or more categories, along with flight identifiers, seat
 * class, frequent flier tier and optional paging. A single category ID takes priority, and the
 * list is used only when no non-empty single ID is set.
 */
package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;

import java.util.ArrayList;
import java.util.List;

public final class FilterCategoryMedia extends FilterBase {

    private String categoryId;

    private List<String> categoryIds = new ArrayList<>();

    FilterCategoryMedia() {
    }

    /**
     * Builds a comma-separated string, adding a comma only once the builder already holds text, so
     * ["a","b"] gives "a,b". An empty first ID adds nothing, so ["","b"] gives "b" with no leading
     * comma.
     */
    private String joinCategoryIds() {
        StringBuilder sb = new StringBuilder();
        for (String categoryId : categoryIds) {
            sb.append((sb.length() > 0) ? "," : "").append(categoryId);
        }
        return sb.toString();
    }

    public final String getCategoryId() {
        return categoryId;
    }

    public final List<String> getCategoryIds() {
        return categoryIds;
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public final void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public final MetadataFilterParcelable toParcelable() {
        MetadataFilterParcelable parcelable = new MetadataFilterParcelable();
        parcelable.setFlightIdentifierAttrs(mFlightIdentifierAttrs);
        parcelable.setSeatClass(mSeatClass);
        if (categoryId != null && !categoryId.isEmpty()) {
            parcelable.setCategoryId(categoryId);
        } else if (categoryIds != null && categoryIds.size() > 0) {
            parcelable.setCategoryId(joinCategoryIds());
        }
        parcelable.setFrequentFlierTier(mFrequentFlierTier);
        if (mPagingOption != null) {
            parcelable.setStartOffset(mPagingOption.getStartOffset());
            parcelable.setPageSize(mPagingOption.getPageSize());
        }
        return parcelable;
    }
}
