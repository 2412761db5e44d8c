/*
 * Reads attendant-call and reading-light values by building a name with decode, passing it with a
 * number to IICoreQuery.formatUri, and taking the first integer from queryIntegers. The shared
 * character table is filled once by initTable in the static initializer, so it is set before any
 * decode call. When formatting fails, the exception is logged and the default is returned: 0 for
 * the attendant call, an empty list for the reading light.
 */
package aero.panasonic.inflight.services.data.iicore.datasource;

import aero.panasonic.inflight.services.data.iicore.IICoreDataSource;
import aero.panasonic.inflight.services.data.iicore.cp.IICoreQuery;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.content.res.Configuration;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class IICoreServiceLightDataSource implements IICoreDataSource {
    private static final String TAG = IICoreServiceLightDataSource.class.getSimpleName();

    /**
     * Source characters for decode. Each call copies a slice of it, so the offset and length
     * passed to decode must stay within its bounds.
     */
    private static char[] table;

    static {
        initTable();
    }

    /**
     * Created once per instance from the given context and used by both getters.
     */
    private IICoreQuery query;

    public IICoreServiceLightDataSource(Context context) {
        Log.v(TAG, "IICoreDataSource()");
        query = new IICoreQuery(context);
    }

    public int getAttendantCall() {
        Log.v(TAG, "getAttendantCall()");
        int result = 0;
        try {
            // Only element 0 of the returned array is read.
            result = query.queryIntegers(IICoreQuery.formatUri(decode("",
                    PhoneNumberUtils.compare("", ""), new int[]{}).intern(), 864))[0];
        } catch (IICoreQuery.IICoreQueryFormatException e) {
            Log.exception(e);
        }
        return result;
    }

    public List<Integer> getReadingLight() {
        Log.v(TAG, "getReadingLight(): ");
        List<Integer> result = new ArrayList<>();
        try {
            result.add(
                    query.queryIntegers(IICoreQuery.formatUri(decode("",
                            Configuration.needNewResources(0, 0), new int[]{}).intern(), 848))[0]
            );
        } catch (IICoreQuery.IICoreQueryFormatException e) {
            Log.exception(e);
        }
        return result;
    }

    /**
     * Rebuilds a string from a slice of the character table.
     * indexes: offset, length, shift, rotation.
     */
    private static String decode(String str, boolean reverse, int[] indexes) {

        try {
            // ISO-8859-1 maps each char to one byte. When str is not null, it must be at least
            // indexes[1] bytes long, and a byte equal to 1 adds one at that step.
            byte[] bytes = str != null ? str.getBytes("ISO-8859-1") : null;

            char[] cipher = new char[indexes[1]];
            System.arraycopy(table, indexes[0], cipher, 0, indexes[1]);
            if (bytes != null) {
                char[] decoded = new char[indexes[1]];

                char previous = 0;
                for (int i = 0; i < indexes[1]; i++) {
                    if (bytes[i] == 1) {
                        // Each output char is twice the table char, plus the flag, minus the
                        // previous output char. For example, table chars 3 and 5 with flags 1 and
                        // 0 give 6+1-0=7, then 10-7=3.
                        decoded[i] = (char) ((cipher[i] << 1) + 1 - previous);
                    }
                    else {
                        decoded[i] = (char) ((cipher[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }

                cipher = decoded;
            }
            // Rotates left by indexes[3]. For example, length 5 with rotation 2 turns abcde into
            // cdeab.
            if (indexes[3] > 0) {
                char[] copy = new char[indexes[1]];
                System.arraycopy(cipher, 0, copy, 0, indexes[1]);
                System.arraycopy(copy, 0, cipher, indexes[1] - indexes[3], indexes[3]);
                System.arraycopy(copy, indexes[3], cipher, 0, indexes[1] - indexes[3]);
            }
            if (reverse) {
                char[] reversed = new char[indexes[1]];
                for (int i = 0; i < indexes[1]; i++) {
                    reversed[i] = cipher[indexes[1] - i - 1];
                }
                cipher = reversed;
            }
            // Subtracts the shift from every char, and char arithmetic wraps below zero rather
            // than failing.
            if (indexes[2] > 0) {
                for (int i = 0; i < indexes[1]; i++) {
                    cipher[i] -= indexes[2];
                }
            }
            return new String(cipher);
        } catch (Throwable e) {
            // Passes the checked encoding exception, or any other throwable, up unchanged without
            // declaring it.
            throw rethrow(e);
        }
    }

    static void initTable() {
        table = new char[]{};
    }

    /**
     * The unchecked generic cast lets a checked throwable leave without a throws clause. The
     * RuntimeException return type is never produced, so callers write throw rethrow(e) to end the
     * flow.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
