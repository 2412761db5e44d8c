/*
 * Holds the criteria for a program search: a time range, a program title, channel call sign,
 * channel title and category, and free text. The constructor is package-private;
 * ProgramGuideV1.searchProgramsByText creates one and sets only the free text. equals compares the
 * dates exactly and channelCategory case-sensitively, while the other four strings match
 * regardless of case. hashCode mirrors that split through hashIgnoreCase, so equal filters also
 * hash equal.
 */
package aero.panasonic.inflight.services.extv;

import aero.panasonic.inflight.services.ifedataservice.aidl.EPGFilterParcelable;

import java.util.Date;
import java.util.Objects;

public class SearchFilter extends FilterBase {

    private Date startTime;
    private Date endTime;
    private String programTitle;
    private String channelCallSign;
    private String channelTitle;
    private String channelCategory;
    private String freeTextToSearch;

    SearchFilter() {
    }

    @Override
    public boolean equals(Object obj) {


        if (!(obj instanceof SearchFilter)) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        SearchFilter searchFilter = (SearchFilter) obj;

        return Objects.equals(this.startTime, searchFilter.startTime) && Objects.equals(this.endTime, searchFilter.endTime) && equalsIgnoreCase(this.programTitle, searchFilter.programTitle) && equalsIgnoreCase(this.channelCallSign, searchFilter.channelCallSign) && equalsIgnoreCase(this.channelTitle, searchFilter.channelTitle) && Objects.equals(this.channelCategory, searchFilter.channelCategory) && equalsIgnoreCase(this.freeTextToSearch, searchFilter.freeTextToSearch);
    }

    private static boolean equalsIgnoreCase(String a, String b) {
        // Null matches only null; a null a never reaches equalsIgnoreCase.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    private static int hashIgnoreCase(String s) {
        if (s == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            // Each character is folded to upper case and then to lower case, the same
            // per-character test that equalsIgnoreCase uses, so "News" and "NEWS" hash the same.
            // For example, "Ab" gives 31 * 97 + 98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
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
        // Combines the fields in the same order as equals, multiplying by 37 each step; overflow
        // wraps.
        int hash = 0;
        hash = hash * 37 + Objects.hashCode(this.startTime);
        hash = hash * 37 + Objects.hashCode(this.endTime);
        hash = hash * 37 + hashIgnoreCase(this.programTitle);
        hash = hash * 37 + hashIgnoreCase(this.channelCallSign);
        hash = hash * 37 + hashIgnoreCase(this.channelTitle);
        hash = hash * 37 + Objects.hashCode(this.channelCategory);
        hash = hash * 37 + hashIgnoreCase(this.freeTextToSearch);

        return hash;
    }

    public void setChannelCallSign(String channelCallSign) {
        this.channelCallSign = channelCallSign;
    }

    public void setChannelCategory(String channelCategory) {
        this.channelCategory = channelCategory;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setFreeTextToSearch(String freeTextToSearch) {
        this.freeTextToSearch = freeTextToSearch;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    @Override
    protected EPGFilterParcelable toParcelable() {
        // Arguments go in order: start, end, program title, call sign, channel title, category,
        // free text. Null strings are passed through unchanged.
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
