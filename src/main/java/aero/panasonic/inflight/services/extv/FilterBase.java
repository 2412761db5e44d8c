package aero.panasonic.inflight.services.extv;

import aero.panasonic.inflight.services.ifedataservice.aidl.EPGFilterParcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Base of the program guide filters: each filter turns itself into the parcelable the data service
 * reads, with its dates in the ISO 8601 UTC form that RequestBase.getDateFromISO reads back.
 */
public abstract class FilterBase {

    /** A null date gives an empty string, which the data service leaves out of the query. */
    protected static String convertDateToString(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    protected abstract EPGFilterParcelable toParcelable();
}
