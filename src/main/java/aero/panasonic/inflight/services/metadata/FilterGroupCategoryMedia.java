/*
 * Filter that requests the media for a group of categories, sending the joined category IDs, seat
 * class, frequent flier tier and optional paging. Unlike the sibling filters, it puts no flight
 * identifiers into the parcelable.
 */
package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;

import java.util.ArrayList;
import java.util.List;

public final class FilterGroupCategoryMedia extends FilterBase {

    private List<String> categoryIds = new ArrayList<>();

    /**
     * This class's own seat class, separate from the inherited mSeatClass. The getSeatClass and
     * setSeatClass here and toParcelable all use this field.
     */
    private String mSeatClass;

    FilterGroupCategoryMedia() {
    }

    private String joinCategoryIds() {
        StringBuilder sb = new StringBuilder();
        for (String categoryId : categoryIds) {
            sb.append((sb.length() > 0) ? "," : "").append(categoryId);
        }
        return sb.toString();
    }

    public final List<String> getCategoryIds() {
        return categoryIds;
    }

    public final String getSeatClass() {
        return this.mSeatClass;
    }

    public final void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public final void setSeatClass(String seatClass) {
        this.mSeatClass = seatClass;
    }

    public final MetadataFilterParcelable toParcelable() {
        MetadataFilterParcelable parcelable = new MetadataFilterParcelable();
        parcelable.setSeatClass(mSeatClass);
        // A null or empty list leaves the category ID unset. Otherwise the IDs are joined with
        // commas.
        if (categoryIds != null && categoryIds.size() > 0) {
            parcelable.setCategoryId(joinCategoryIds());
        }
        parcelable.setFrequentFlierTier(super.getFrequentFlierTier());
        if (mPagingOption != null) {
            parcelable.setStartOffset(mPagingOption.getStartOffset());
            parcelable.setPageSize(mPagingOption.getPageSize());
        }
        return parcelable;
    }
}
