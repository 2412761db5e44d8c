/*
 * Reads aircraft system states from the IICore content provider: PA state, decompression and
 * weight on wheels. The constructor builds one IICoreQuery, and each getter formats a URI from a
 * decoded string plus a numeric key, then queries ints or booleans. A getter returns 0 or false
 * when the query throws IICoreQueryFormatException, and getPaState and getDecompressionStatus also
 * do so when the array is empty. The static counters phase and nextPhase are shared by every
 * getter and decodeString and advance on each call; their parity chooses between branches.
 */
package aero.panasonic.inflight.services.data.iicore.datasource;

import aero.panasonic.inflight.services.data.iicore.IICoreDataSource;
import aero.panasonic.inflight.services.data.iicore.cp.IICoreQuery;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;

import protection.cipher.runtime.LongKeyCipher;

public class IICoreSystemDataSource implements IICoreDataSource {
    private static final String TAG = IICoreSystemDataSource.class.getSimpleName();

    private IICoreQuery query;

    public IICoreSystemDataSource(Context context) {
        Log.v(TAG, "IICoreDataSource()");
        query = new IICoreQuery(context);
    }

    /**
     * @return the first value, or 0 if there is none or on error
     */
    public int getPaState() {
        nextPhase = (phase + 27) % 128;
        Log.v(TAG, "getPaState()");
        try {
            int[] arr = query.queryIntegers(IICoreQuery.formatUri(decodeString("").intern(), 16));
            // An empty result array skips to the final return of 0.
            if (arr.length > 0) {
                phase = (nextPhase + 73) % 128;
                int state = arr[0];
                int rnd = nextPhase + 75;
                phase = rnd % 128;
                if (rnd % 2 == 0) {
                    // deliberate null dereference on an even counter
                    ((IICoreSystemDataSource) null).superHashCode();
                }
                return state;
            }
        } catch (IICoreQuery.IICoreQueryFormatException iicoreWtf) {
            Log.exception(iicoreWtf);
            Log.e(TAG, "getPaState error: " + iicoreWtf.getLocalizedMessage());
        }
        return 0;
    }

    public boolean getDecompressionStatus() {
        try {
            // Both branches run the same query with key 0, so this parity check changes only the
            // counters, not the result.
            int rnd = phase + 65;
            nextPhase = rnd % 128;
            boolean[] arr;
            if (rnd % 2 != 0) {
                Log.v(TAG, "getDecompressionStatus()");
                arr = query.queryBooleans(IICoreQuery.formatUri(decodeString("").intern(), 0));
                if (arr.length <= 0) return false;
            } else {
                Log.v(TAG, "getDecompressionStatus()");
                arr = query.queryBooleans(IICoreQuery.formatUri(decodeString("").intern(), 0));
                if (arr.length <= 0) return false;
            }
            // The parity of nextPhase plus 83 selects the element returned: index 1 when the sum
            // is even, index 0 when it is odd.
            rnd = nextPhase + 83;
            phase = rnd % 128;
            if (rnd % 2 == 0) return arr[1];
            return arr[0];
        } catch (IICoreQuery.IICoreQueryFormatException iicoreWtf) {
            Log.exception(iicoreWtf);
            Log.e(TAG, "getPaState error: " + iicoreWtf.getLocalizedMessage());
        }
        return false;
    }

    public boolean getWeightOnWheelsStatus() {
        // The parity picks the URI key: 3 when odd, 5 when even. If this is the first call,
        // nextPhase is 80, so rnd is 167, which is odd; key 3 is used and phase becomes 39.
        int rnd = nextPhase + 87;
        phase = rnd % 128;
        if (rnd % 2 != 0) {
            Log.v(TAG, "getWeightOnWheelsStatus()");
            try {
                boolean status = query.queryBoolean(IICoreQuery.formatUri(decodeString("").intern(), 3));
                nextPhase = (phase + 1) % 128;
                return status;
            } catch (IICoreQuery.IICoreQueryFormatException iicoreWtf) {
                Log.exception(iicoreWtf);
                Log.e(TAG, "getWeightOnWheelsStatus() error: " + iicoreWtf.getLocalizedMessage());
            }
        } else {
            Log.v(TAG, "getWeightOnWheelsStatus()");
            try {
                boolean status = query.queryBoolean(IICoreQuery.formatUri(decodeString("").intern(), 5));
                nextPhase = (phase + 1) % 128;
                return status;
            } catch (IICoreQuery.IICoreQueryFormatException iicoreWtf) {
                Log.exception(iicoreWtf);
                Log.e(TAG, "getWeightOnWheelsStatus() error: " + iicoreWtf.getLocalizedMessage());
            }
        }
        // Reached only after a format exception in either branch.
        return false;
    }




    private static int phase = 1;
    private static int nextPhase = 0;

    static {
        // After this block, nextPhase starts at 80 while phase stays 1.
        nextPhase = (phase + 79) % 128;
    }

    private static long key = -7011131487111530699L;

    /**
     * Converts the source to chars and runs them through LongKeyCipher.decode with key. From index
     * 4 on, each char is then XORed with one of the first four chars (chosen by i % 4) and with (i
     * - 4) times key, truncated to char.
     */
    private static String decodeString(String source) {
        char[] key2 = null;
        int rnd = phase + 105;
        nextPhase = rnd % 128;
        if (rnd % 2 != 0) {
            // deliberate null dereference on an odd counter
            ((IICoreSystemDataSource) null).superHashCode();
            if (source != null) key2 = source.toCharArray();
        } else {
            key2 = source != null ? source.toCharArray() : null;
        }
        char[] input = LongKeyCipher.decode(key, key2);
        int i = 4;
        while (i < input.length) {
            nextPhase = (phase + 117) % 128;
            // Because i++ sits inside the expression, the multiplier uses the value before the
            // increment. At i = 4 the multiplier is 0, so only input[0] is applied; at i = 5 it is
            // input[1] and one times key.
            input[i] = (char) (input[i] ^ input[i % 4] ^ ((i++ - 4) * key));
            rnd = phase + 89;
            nextPhase = rnd % 128;
            if (rnd % 2 != 0) {
                // deliberate null dereference on an odd counter
                int length = ((Object[]) null).length;
            }
        }
        // The first four chars only serve as a mask and are left out, so the result is four chars
        // shorter than the decoded array.
        return new String(input, 4, input.length - 4);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
