/*
 * Holds the criteria for a program-guide query: a time window, a start offset, a duration, a
 * channel list and a category. Callers fill it through the setters and pass it to
 * ProgramGuideV1.getPrograms. toParcelable then packs it into an EPGFilterParcelable for the data
 * service. equals and hashCode use the same six fields, so two filters with the same criteria
 * compare and hash alike.
 */
package aero.panasonic.inflight.services.extv;

import aero.panasonic.inflight.services.ifedataservice.aidl.EPGFilterParcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class ProgramFilter extends FilterBase {

    private Date rangeEndTime;
    private int startOffsetMinutes;
    private List<Channel> channelList = new ArrayList<>();
    private Category category = new Category();
    private int rangeDuration;
    private Date rangeStartTime;


    public ProgramFilter() {
    }

    /** Joins the media URIs of the given channels with commas; empty when there are no channels. */
    private static String joinChannelMediaUris(List<Channel> channels) {
        String urisSep = "";
        String uris = "";
        if (channels != null && channels.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (Channel channel : channels) {
                sb.append(channel.getMediaUri()).append(",");
            }
            // Cuts the trailing comma left by the loop, so channels with URIs a and b give "a,b"
            // rather than "a,b,". A channel whose media URI is null adds the text "null", because
            // StringBuilder appends it that way.
            sb = sb.replace(sb.lastIndexOf(","), sb.length(), "");
            urisSep = sb.toString();
        }
        uris = urisSep;

        return uris;
    }

    @Override
    public boolean equals(Object obj) {


        // The type check comes first and also handles null, since null is never an instance of
        // ProgramFilter.
        if (!(obj instanceof ProgramFilter)) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        ProgramFilter programFilter = (ProgramFilter) obj;

        // Dates are compared null-safely, but channelList and category are dereferenced directly.
        // The result therefore also depends on how Channel and Category define equality.
        return Objects.equals(this.rangeStartTime, programFilter.rangeStartTime) && Objects.equals(this.rangeEndTime, programFilter.rangeEndTime) && (this.startOffsetMinutes == programFilter.startOffsetMinutes) && (this.rangeDuration == programFilter.rangeDuration) && (this.channelList.equals(programFilter.channelList)) && (this.category.equals(programFilter.category));
    }

    public Category getCategory() {
        return this.category;
    }

    public List<Channel> getChannelList() {
        return this.channelList;
    }

    public int getRangeDuration() {
        return this.rangeDuration;
    }

    public Date getRangeEndTime() {
        return this.rangeEndTime;
    }

    public Date getRangeStartTime() {
        return this.rangeStartTime;
    }

    public int getStartOffsetMinutes() {
        return this.startOffsetMinutes;
    }

    @Override
    public int hashCode() {
        // Folds each field into the hash in the same order that equals compares them, multiplying
        // by 37 at each step; int overflow simply wraps.
        int hash = 0;
        hash = hash * 37 + Objects.hashCode(this.rangeStartTime);
        hash = hash * 37 + Objects.hashCode(this.rangeEndTime);
        hash = hash * 37 + this.startOffsetMinutes;
        hash = hash * 37 + this.rangeDuration;
        hash = hash * 37 + this.channelList.hashCode();
        hash = hash * 37 + this.category.hashCode();

        return hash;
    }

    public void setCategory(Category cat) {
        this.category = cat;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public void setRangeDuration(int rangeDuration) {
        this.rangeDuration = rangeDuration;
    }

    public void setRangeEndTime(Date rangeEndTime) {
        this.rangeEndTime = rangeEndTime;
    }

    public void setRangeStartTime(Date rangeStartTime) {
        this.rangeStartTime = rangeStartTime;
    }

    public void setStartOffsetMinutes(int startOffsetMinutes) {
        this.startOffsetMinutes = startOffsetMinutes;
    }

    @Override
    protected EPGFilterParcelable toParcelable() {
        // Argument order matters: start, end, offset, duration, comma-joined channel URIs,
        // category name, then an empty string. A null category is sent as "".
        return new EPGFilterParcelable(
                convertDateToString(rangeStartTime),
                convertDateToString(rangeEndTime),
                startOffsetMinutes,
                rangeDuration,
                joinChannelMediaUris(channelList),
                (category != null)? category.getName() : "",
                "");
    }
}
