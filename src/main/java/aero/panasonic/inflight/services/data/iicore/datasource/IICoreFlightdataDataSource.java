package aero.panasonic.inflight.services.data.iicore.datasource;

import aero.panasonic.inflight.services.data.iicore.IICoreDataSource;
import aero.panasonic.inflight.services.data.iicore.cp.IICoreQuery;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;

import protection.cipher.runtime.PairTableCipher;

public class IICoreFlightdataDataSource implements IICoreDataSource {
    private static final String TAG = IICoreFlightdataDataSource.class.getSimpleName();


    private IICoreQuery query;

    public IICoreFlightdataDataSource(Context context) {
        Log.v(TAG, "IICoreDataSource()");
        query = new IICoreQuery(context);
    }

    /**
     * сюда прилетают данные по полетам {@link IICoreQuery}
     */
    public String queryFromIIcoreQuery(int key) {
        String value = "";
        try {
            value = query.queryString(IICoreQuery.formatUri(decodeString("", 58, (byte) 73).intern(), key));
            value = value.substring(1, value.length() - 1);

            Log.v(TAG, key + ";    value:  " + value);
        } catch (IICoreQuery.IICoreQueryFormatException iicoreWtf) {
            Log.w(TAG, key + ";    exception:  " + iicoreWtf.getMessage());
            return null;
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
        int rnd = nextPhase + 37;
        phase = rnd % 128;
        if (rnd % 2 == 0) {
            // deliberate null dereference on an even counter
            int length = ((Object[]) null).length;
        }
        return value;
    }




    private static int phase = 1;
    private static char key = '\u0004';
    private static char[] alphabet = new char[]{};
    private static int nextPhase = 0;

    static {
        nextPhase = (phase + 121) % 128;
    }

    private static String decodeString(String obfs, int nach, byte key2) {
        char[] temp = obfs != null ? obfs.toCharArray() : null;
        char[] dest = alphabet;
        char key = IICoreFlightdataDataSource.key;
        char[] buff = new char[nach];
        // an odd length: the last character is handled on its own
        if (nach % 2 != 0) {
            int rnd = nextPhase + 9;
            phase = rnd % 128;
            if (rnd % 2 == 0) {
                nach += 84;
                buff[nach] = (char) (temp[nach] & key2);
            } else {
                nach--;
                buff[nach] = (char) (temp[nach] - key2);
            }
        }
        if (nach > 1) {
            int pos1 = 0;
            int pos2 = 1;
            while (pos1 < nach) {
                nextPhase = (phase + 97) % 128;
                if (temp[pos1] == temp[pos2]) {
                    int rnd = phase + 85;
                    nextPhase = rnd % 128;
                    if (rnd % 2 != 0) {
                        buff[pos1] = (char) (temp[pos1] + key2);
                        buff[0 + pos1] = (char) (temp[pos2] << key2);
                    } else {
                        buff[pos1] = (char) (temp[pos1] - key2);
                        buff[pos2] = (char) (temp[pos2] - key2);
                    }
                } else {
                    int one = PairTableCipher.rowOf(temp[pos1], key);
                    int one1 = PairTableCipher.columnOf(temp[pos1], key);
                    int two = PairTableCipher.rowOf(temp[pos2], key);
                    int two1 = PairTableCipher.columnOf(temp[pos2], key);
                    if (one1 == two1) {
                        one = PairTableCipher.shift(one, key);
                        two = PairTableCipher.shift(two, key);
                        buff[pos1] = dest[PairTableCipher.cellIndex(one, one1, key)];
                        buff[pos2] = dest[PairTableCipher.cellIndex(two, two1, key)];
                    } else if (one == two) {
                        one1 = PairTableCipher.shift(one1, key);
                        two1 = PairTableCipher.shift(two1, key);
                        buff[pos1] = dest[PairTableCipher.cellIndex(one, one1, key)];
                        buff[pos2] = dest[PairTableCipher.cellIndex(two, two1, key)];
                    } else {
                        buff[pos1] = dest[PairTableCipher.cellIndex(one, two1, key)];
                        buff[pos2] = dest[PairTableCipher.cellIndex(two, one1, key)];
                    }
                }
                pos1 += 2;
                pos2 += 2;
            }
        }
        return new String(buff);
    }
}
