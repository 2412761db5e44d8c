/*
 * Reads capsense and LED status from the IICore content provider as an integer array. The
 * constructor builds one IICoreQuery from the Context, and getCapsenceLedStatus formats a URI from
 * a decoded string and a numeric key, then queries integers through it. If the query throws a
 * format exception, the method returns three zeros instead. The static counters phase and
 * nextPhase are shared by the getter and decodeString, and each call updates them; their parity
 * decides which branch runs.
 */
package aero.panasonic.inflight.services.data.iicore.datasource;

import aero.panasonic.inflight.services.data.iicore.IICoreDataSource;
import aero.panasonic.inflight.services.data.iicore.cp.IICoreQuery;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;

public class IICoreSettingDataSource implements IICoreDataSource {
    private static final String TAG = IICoreSettingDataSource.class.getSimpleName();


    private IICoreQuery query;

    public IICoreSettingDataSource(Context context) {
        Log.v(TAG, "IICoreDataSource()");
        query = new IICoreQuery(context);
    }

    /**
     * @return capsence and led status, or {0, 0, 0} on error
     */
    public int[] getCapsenceLedStatus() {
        // The two branches differ only in the numeric key given to formatUri: 1040 when the sum is
        // odd, 16173 when it is even. On a first call nextPhase is 0, so rnd is 31, which is odd,
        // and key 1040 is used.
        int rnd = nextPhase + 31;
        phase = rnd % 128;
        if (rnd % 2 != 0) {
            Log.v(TAG, "getCapsenceLedStatus()");
            try {
                int[] status = query.queryIntegers(IICoreQuery.formatUri(decodeString("").intern(), 1040));
                nextPhase = (phase + 17) % 128;
                return status;
            } catch (IICoreQuery.IICoreQueryFormatException iicoreWtf) {
                Log.exception(iicoreWtf);
                Log.e(TAG, "getCapsenceLedStatus() error: " + iicoreWtf.getLocalizedMessage());
            }
        } else {
            Log.v(TAG, "getCapsenceLedStatus()");
            try {
                int[] status = query.queryIntegers(IICoreQuery.formatUri(decodeString("").intern(), 16173));
                nextPhase = (phase + 17) % 128;
                return status;
            } catch (IICoreQuery.IICoreQueryFormatException iicoreWtf) {
                Log.exception(iicoreWtf);
                Log.e(TAG, "getCapsenceLedStatus() error: " + iicoreWtf.getLocalizedMessage());
            }
        }
        // Reached only after an IICoreQueryFormatException in either branch, so callers get a zero
        // array rather than null; other exceptions are not caught here.
        return new int[]{0, 0, 0};
    }




    private static int phase = 1;
    private static int nextPhase = 0;

    static {
        // The static block runs after the field initializers, so the counters start with phase at
        // 45 and nextPhase at 0.
        phase = (nextPhase + 45) % 128;
    }

    private static long key = -509658813775423227L;

    /**
     * Decodes a string whose first character is only a seed: each later character i is XORed with
     * i times the seed and with key, so the output is one character shorter than the input.
     */
    private static String decodeString(String source) {
        char[] text = null;
        if (source != null) {
            phase = (nextPhase + 91) % 128;
            text = source.toCharArray();
        }
        char text0 = text[0];
        char[] output = new char[text.length - 1];
        for (int i = 1; i < text.length; i++) {
            // The cast to char keeps only the low 16 bits of the long XOR result, so only the
            // lower part of key affects the output.
            output[i - 1] = (char) (text[i] ^ (i * text0) ^ key);
        }
        String obj = new String(output);
        int rnd = nextPhase + 123;
        phase = rnd % 128;
        if (rnd % 2 == 0) {
            // deliberate null dereference on an even counter
            ((IICoreSettingDataSource) null).superHashCode();
        }
        return obj;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
