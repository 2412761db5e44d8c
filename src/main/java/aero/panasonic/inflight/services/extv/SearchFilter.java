package aero.panasonic.inflight.services.extv;

import aero.panasonic.inflight.services.ifedataservice.aidl.EPGFilterParcelable;

import java.util.Date;

/**
 * Search criteria passed unchanged to the parcelable; every field starts as null.
 */
public class SearchFilter extends FilterBase {

    private Date startTime;
    private Date endTime;
    private String programTitle;
    private String channelCallSign;
    private String channelTitle;
    private String channelCategory;
    private String freeTextToSearch;

    /**
     * Package-private, so code outside this package cannot construct a SearchFilter directly.
     */
    SearchFilter() {
    }

    @Override
    public boolean equals(Object obj) {


        // Checking the type before identity also returns false for null.
        if (!(obj instanceof SearchFilter)) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        SearchFilter searchFilter = (SearchFilter) obj;

        // Titles, call sign and free text compare ignoring case, but channel category compares
        // exactly. "News" and "news" match as a program title but not as a category.
        return (this.startTime == searchFilter.startTime) && (this.endTime == searchFilter.endTime) && (this.programTitle.equalsIgnoreCase(searchFilter.programTitle)) && (this.channelCallSign.equalsIgnoreCase(searchFilter.channelCallSign)) && (this.channelTitle.equalsIgnoreCase(searchFilter.channelTitle)) && (this.channelCategory.equals(searchFilter.channelCategory)) && (this.freeTextToSearch.equalsIgnoreCase(searchFilter.freeTextToSearch));
    }


    public String getChannelCallSign() {
        return this.channelCallSign;
    }

    public String getChannelCategory() {
        return this.channelCategory;
    }

    public String getChannelTitle() {
        return this.channelTitle;
    }

    public Date getEndTime() {
        return this.endTime;
    }

    public String getFreeTextToSearch() {
        return this.freeTextToSearch;
    }

    public String getProgramTitle() {
        return this.programTitle;
    }

    public Date getStartTime() {
        return this.startTime;
    }

    @Override
    public int hashCode() {
        // Combines the fields in the same order equals compares them, with multiplier 37.
        int hash = 0;
        hash = hash * 37 + this.startTime.hashCode();
        hash = hash * 37 + this.endTime.hashCode();
        hash = hash * 37 + this.programTitle.hashCode();
        hash = hash * 37 + this.channelCallSign.hashCode();
        hash = hash * 37 + this.channelTitle.hashCode();
        hash = hash * 37 + this.channelCategory.hashCode();
        hash = hash * 37 + this.freeTextToSearch.hashCode();

        return hash;
    }

    public void setChannelCallSign(String arg) {
        this.channelCallSign = arg;
    }

    public void setChannelCategory(String arg) {
        this.channelCategory = arg;
    }

    public void setChannelTitle(String arg) {
        this.channelTitle = arg;
    }

    public void setEndTime(Date arg) {
        this.endTime = arg;
    }

    public void setFreeTextToSearch(String arg) {
        this.freeTextToSearch = arg;
    }

    public void setProgramTitle(String arg) {
        this.programTitle = arg;
    }

    public void setStartTime(Date arg) {
        this.startTime = arg;
    }

    @Override
    protected EPGFilterParcelable toParcelable() {
        // Argument order is start, end, program title, call sign, channel title, category, free
        // text; swapping two strings would still compile.
        return new EPGFilterParcelable(
                convertDateToString(startTime),
                convertDateToString(endTime),
                programTitle,
                channelCallSign,
                channelTitle,
                channelCategory,
                freeTextToSearch);
    }
}
