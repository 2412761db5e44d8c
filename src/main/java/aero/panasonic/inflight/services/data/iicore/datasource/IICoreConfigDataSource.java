/*
 * Reads seat and pairing configuration from IICore through one IICoreQuery and returns it as typed
 * values for the IICoreDataSource interface. Each getter builds a key with decryptString, passes
 * it through IICoreQuery.formatUri, and calls queryString, queryInteger or queryBoolean. When one
 * of the caught query exceptions occurs, the getter logs it and returns a fallback such as -1,
 * 'A', false, "" or null. Only getInstance creates the object, and onDestroy clears both the
 * singleton and the cached display list. getIICoreConfig parses the display list once and keeps
 * it, falling back to a single entry for the local host address. Many methods also update two
 * static counters, so their values depend on the order of calls across the whole process.
 */
package aero.panasonic.inflight.services.data.iicore.datasource;

import aero.panasonic.inflight.services.data.iicore.IICoreDataSource;
import aero.panasonic.inflight.services.data.iicore.cp.IICoreQuery;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.Utils;
import jp.co.lanvelor.android.tabidachi.R;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * IICore config data source
 *
 */
public class IICoreConfigDataSource implements IICoreDataSource {
    /**
     * Tag passed to the Log.v, Log.w, Log.d and Log.e calls; the Log.exception calls do not take
     * it.
     */
    private static final String TAG = "IICoreConfigDataSource";

    // state used to pick between equivalent branches
    private static int opaqueCounter;
    /**
     * The singleton returned by getInstance; it is set only there and set back to null by
     * onDestroy.
     */
    private static IICoreConfigDataSource instance;
    /**
     * decryptString multiplies this by each character's index and XORs the result into that
     * character.
     */
    private static long decryptKey = -762555106288798355L;
    /**
     * Source table for decryptString. Callers read consecutive, non-overlapping slices: (78, 0)
     * covers indexes 0–77, (80, 78) covers 78–157, and so on up to (98, 1570), which ends at index
     * 1667. A new key should start its offset where the last slice ends.
     */
    private static char[] encryptedChars = new char[]{};
    /**
     * Works together with opaqueCounter. Each update sets one field to (the other + a positive
     * constant) % 128, and both start non-negative, so each value stays in 0..127. Because the
     * fields are static, their values depend on every earlier call in the process.
     */
    private static int opaqueToggle = 1;
    /**
     * Cache for getIICoreConfig. It stays null until the first call, and onDestroy sets it back to
     * null so the next call parses again.
     */
    private ArrayList seatDisplayLrus;
    /**
     * Built once in the constructor from the context as passed, not from its application context.
     */
    private IICoreQuery query;
    /**
     * Used only to read string resources in getIfeAppServerHostName.
     */
    private final Context context;

    static {
        // Runs once when the class loads. With opaqueCounter at 0, opaqueToggle becomes (0 + 1) %
        // 128 = 1.
        int step = opaqueCounter + 1;
        opaqueToggle = step % 128;
        int parity = step % 2;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private IICoreConfigDataSource(Context context) {
        Log.v(TAG, "IICoreConfigDataSource()");
        query = new IICoreQuery(context);
        // Prefers the application context and falls back to the given context when
        // getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The IFE app server host configured for this seat. The IICore key for it is hidden, so the
     * setting ifesdk_air_server_host gives the value.
     * @return configured host name
     */
    public String getIfeAppServerHostName() {
        // Comes from the app's own resources rather than IICore, so no query exception can occur.
        // A missing resource throws Resources.NotFoundException, which is not caught here.
        return context.getString(R.string.ifesdk_air_server_host);
    }

    /**
     * get singleton instance
     * @param context context
     * @return current instance
     */
    public static synchronized IICoreConfigDataSource getInstance(Context context) {
        // Synchronized on the class, so concurrent first calls still create the instance only
        // once.
        int step = opaqueToggle + 47;
        opaqueCounter = step % 128;
        if (step % 2 != 0) {
            IICoreConfigDataSource current = instance;
            int trap = 59 / 0;
            if (current != null) {
                return instance;
            }
        } else if (instance != null) {
            return instance;
        }
        // Reached when no instance exists, including after onDestroy. Only the creating call uses
        // its context argument; later calls ignore theirs.
        instance = new IICoreConfigDataSource(context);
        int next = opaqueCounter + 91;
        opaqueToggle = next % 128;
        if (next % 2 == 0) {
            int trap = 64 / 0;
        }
        return instance;
    }

    /**
     * Get seat display mapping list from IICore service
     * @return display physical mapping list
     */
    public List<SeatDisplayLru> getIICoreConfig() {
        // Returns the cached list when there is one. Otherwise it queries IICore, splits each
        // entry into four fields, adds a SeatDisplayLru per complete entry, and ensures the list
        // is never empty.
        int step = opaqueCounter + 67;
        opaqueToggle = step % 128;
        int parity = step % 2;
        // The null check means parsing happens only once per instance lifetime, until onDestroy
        // resets the field.
        if (seatDisplayLrus == null) {
            seatDisplayLrus = new ArrayList<>();
            try {
                // parseConfig turns the raw query result into one string per display. An
                // IICoreQueryFormatException raised here skips the loop, and the default entry is
                // then added below.
                List<String> config = IICoreConfigParser.parseConfig(query.queryString(IICoreQuery
                        .formatUri(decryptString(78, 0, '\0').intern())));
                // each entry holds type, subtype, ip and label; a malformed entry stops parsing
                parsing:
                for (int i = 0; i < config.size(); ) {
                    String[] displays = config.get(i).split(",");

                    SeatDisplayLru seatDisplayLru = new SeatDisplayLru();
                    String field = "";
                    int j = 0;
                    int next = j;
                    // The loop bound is the entry's character length, not the field count.
                    // splitNonEmptyField guards the array bound itself and returns "" once j
                    // passes the last field.
                    while (j < config.get(i).length()) {
                        int k = opaqueToggle + 3;
                        opaqueCounter = k % 128;
                        if (k % 2 != 0) {
                            next = j + 55;
                            field = splitNonEmptyField(displays, j);
                        } else {
                            next = j + 1;
                            // Trace of the example: j = 0 gives "1". The loop breaks with next =
                            // 1, so j moves to the next field.
                            field = splitNonEmptyField(displays, j);
                        }
                        if (!TextUtils.isEmpty(field)) {
                            break;
                        }
                        j = next;
                    }
                    j = next;
                    // Leaving with break parsing keeps the entries already added and drops this
                    // entry and all later ones.
                    if (TextUtils.isEmpty(field)) {
                        break parsing;
                    }
                    // Not trimmed, so a field such as " 1" throws NumberFormatException. That
                    // exception is caught below and also keeps the entries added so far.
                    seatDisplayLru.type = Integer.parseInt(field);

                    while (j < config.get(i).length()) {
                        // Unlike the first and third fields, j is advanced inside this loop. In
                        // the example, j = 1 gives subtype 2 and leaves j at 2.
                        field = splitNonEmptyField(displays, j);
                        j++;
                        if (!TextUtils.isEmpty(field)) {
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(field)) {
                        break parsing;
                    }
                    seatDisplayLru.subtype = Integer.parseInt(field);

                    next = j;
                    while (j < config.get(i).length()) {
                        int k = opaqueToggle + 61;
                        opaqueCounter = k % 128;
                        if (k % 2 != 0) {
                            next = j + 57;
                            field = splitNonEmptyField(displays, j);
                        } else {
                            next = j + 1;
                            field = splitNonEmptyField(displays, j);
                        }
                        if (!TextUtils.isEmpty(field)) {
                            break;
                        }
                        j = next;
                    }
                    j = next;
                    if (TextUtils.isEmpty(field)) {
                        break parsing;
                    }
                    // Kept as a string exactly as it appears after the braces and quotes are
                    // stripped; it is not validated as an address.
                    seatDisplayLru.ip = field;

                    while (j < config.get(i).length()) {
                        // In the example, j = 3 gives label "MAIN". j is not advanced after a hit
                        // because this is the last field.
                        field = splitNonEmptyField(displays, j);
                        if (!TextUtils.isEmpty(field)) {
                            break;
                        }
                        j++;
                    }
                    if (TextUtils.isEmpty(field)) {
                        break parsing;
                    }

                    int k = opaqueToggle + 63;
                    opaqueCounter = k % 128;
                    if (k % 2 != 0) {
                        seatDisplayLru.label = field;
                        seatDisplayLrus.add(seatDisplayLru);
                        i += 41;
                        continue;
                    }
                    // The entry is added only after all four fields are found, so a partly filled
                    // SeatDisplayLru is never stored.
                    seatDisplayLru.label = field;
                    seatDisplayLrus.add(seatDisplayLru);
                    i++;
                }
            } catch (IICoreQuery.IICoreQueryFormatException | NumberFormatException e2) {
                Log.w(TAG, "getIICoreConfig() error: " + e2.getLocalizedMessage());
            }

            // Covers a failed query, an unparsable first entry and an empty result. The fallback's
            // type and subtype are not set here.
            if (seatDisplayLrus.isEmpty()) {
                String localHostAddress = Utils.getLocalHostAddress();
                SeatDisplayLru seatDisplayLru2 = new SeatDisplayLru();
                seatDisplayLru2.label = "DEFAULT";
                seatDisplayLru2.ip = localHostAddress;
                seatDisplayLrus.add(seatDisplayLru2);
                int k = opaqueCounter + 39;
                opaqueToggle = k % 128;
                int kParity = k % 2;
            }
        }
        // Returns the cached list itself, so changes a caller makes are seen by every later
        // caller.
        return seatDisplayLrus;
    }

    /**
     * Not cached: each call queries IICore again. It returns true as soon as one entry's selected
     * field parses to 450, and false when no entry does. An empty selected field returns false at
     * once, without checking later entries. For example, {"450","x"} split on commas gives {"450",
     * which strips to 450 and returns true. A non-numeric field throws NumberFormatException,
     * which this method does not catch.
     */
    public boolean isAudioMaster() {
        try {
            List<String> config = IICoreConfigParser.parseConfig(query.queryString(IICoreQuery.formatUri(decryptString(80, 78, '\ua2a1').intern())));
            int i3 = 0;
            while (i3 < config.size()) {
                int step = opaqueCounter + 41;
                opaqueToggle = step % 128;
                String names;
                if (step % 2 != 0) {
                    // Unlike splitNonEmptyField, this path trims, so " 450" is accepted.
                    names = config.get(i3).split(",")[0].replace("{", "").replace("}", "").replace("\"", "").trim();
                    if (TextUtils.isEmpty(names)) {
                        return false;
                    }
                } else {
                    names = config.get(i3).split(",")[1].replace("{", "").replace("}", "").replace("\"", "").trim();
                    if (TextUtils.isEmpty(names)) {
                        return false;
                    }
                }
                boolean z = Integer.parseInt(names) == 450;
                if (!z) {
                    i3++;
                    continue;
                }
                int next = opaqueToggle + 35;
                opaqueCounter = next % 128;
                int nextParity = next % 2;
                return z;
            }
            return false;
        } catch (IICoreQuery.ContextInvalidException | IICoreQuery.DataInvalidException e) {
            // On either caught query exception the method reports false, the same result as
            // finding no match.
            Log.e(TAG, "exception occurred while reading device port mapping. " + e.getMessage());
            return false;
        }
    }

    /**
     * Scans from index forward and returns the first field that is non-empty after removing every
     * {, } and " character. Example: {"{", "\"7\""} from index 0 skips "{", which strips to "",
     * and returns 7. The field is not trimmed, so a field of spaces counts as non-empty. When
     * index is at or past the end, it returns "".
     */
    private static String splitNonEmptyField(String[] strArr, int index) {
        for (; index < strArr.length; index++) {
            int i = opaqueCounter + 93;
            opaqueToggle = i % 128;
            String names;
            if (i % 2 != 0) {
                names = strArr[index].replace("{", "").replace("}", "").replace("\"", "");
                if (TextUtils.isEmpty(names)) {
                    continue;
                }
            } else {
                names = strArr[index].replace("{", "").replace("}", "").replace("\"", "");
                boolean empty = TextUtils.isEmpty(names);
                ((IICoreConfigDataSource) null).superHashCode();
                if (empty) {
                    continue;
                }
            }
            int i2 = opaqueToggle + 15;
            opaqueCounter = i2 % 128;
            if (i2 % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            return names;
        }
        int i3 = opaqueCounter + 89;
        opaqueToggle = i3 % 128;
        int i4 = i3 % 2;
        return "";
    }

    /**
     *  Get broadcast mapping physical (or configuration) channel number from IICore service
     * @return return broadcast mapping channel numbe
     */
    @Override
    public int getBroadcastMapChannel() {
        int step = opaqueToggle + 111;
        opaqueCounter = step % 128;
        int i2 = step % 2;
        // Returned unchanged when a query exception is caught.
        int result = -1;
        try {
            // Takes the third comma-separated field (index 2) of the raw query string, strips
            // braces and quotes, and parses it. For example, {"a","b","12"} gives 12. A missing
            // third field or a non-numeric value throws an exception that is not caught here.
            result = Integer.parseInt(query.queryString(IICoreQuery.formatUri(decryptString(77, 158, '\0').intern())).split(",")[2]
                    .replace("{", "").replace("}", "").replace("\"", ""));
        } catch (IICoreQuery.ContextInvalidException e) {
            Log.exception(e);
            return result;
        } catch (IICoreQuery.DataInvalidException e2) {
            Log.exception(e2);
            return result;
        }
        int i3 = opaqueToggle + 71;
        opaqueCounter = i3 % 128;
        if (i3 % 2 != 0) {
            int trap = 47 / 0;
        }
        return result;
    }

    @Override
    public String getCabinClass() {
        int i2 = opaqueToggle + 43;
        opaqueCounter = i2 % 128;
        boolean z = i2 % 2 != 0;
        try {
            if (z) {
                String query2 = this.query.queryString(IICoreQuery.formatUri(decryptString(77, 235, '\u0961').intern()));
                int length = ((Object[]) null).length;
                return query2;
            }
            // Returned exactly as the query gives it; unlike getSeatNumber, quotes are not
            // removed. "" means the query failed.
            return this.query.queryString(IICoreQuery.formatUri(decryptString(77, 235, '\u0961').intern()));
        } catch (IICoreQuery.ContextInvalidException e) {
            Log.exception(e);
        } catch (IICoreQuery.DataInvalidException e2) {
            Log.exception(e2);
        }
        return "";
    }

    @Override
    public String getSeatNumber() {
        int step = opaqueToggle + 15;
        opaqueCounter = step % 128;
        boolean odd = step % 2 != 0;
        String seatNumber;
        try {
            if (odd) {
                seatNumber = this.query.queryString(IICoreQuery.formatUri(decryptString(72, 312, '\0').intern())).replaceAll("\"", "");
                int length = ((Object[]) null).length;
            } else {
                // replaceAll removes every double quote, so "12A" becomes 12A. The failure paths
                // return "".
                seatNumber = this.query.queryString(IICoreQuery.formatUri(decryptString(72, 312, '\0').intern())).replaceAll("\"", "");
            }
        } catch (IICoreQuery.ContextInvalidException e) {
            Log.exception(e);
            return "";
        } catch (IICoreQuery.DataInvalidException e2) {
            Log.exception(e2);
            return "";
        }
        int next = opaqueCounter + 121;
        opaqueToggle = next % 128;
        int nextParity = next % 2;
        return seatNumber;
    }

    @Override
    public int getSeatRow() {
        int step = opaqueCounter + 25;
        opaqueToggle = step % 128;
        int parity = step % 2;
        try {
            // The stored value is treated as zero-based, so 0 becomes row 1. The method returns -1
            // when any of the three caught exceptions occurs.
            int queryInteger = this.query.queryInteger(IICoreQuery.formatUri(decryptString(69, 384, '\u5ec8').intern()));
            return queryInteger + 1;
        } catch (IICoreQuery.ContextInvalidException e3) {
            Log.exception(e3);
        } catch (IICoreQuery.DataInvalidException e4) {
            Log.exception(e4);
        } catch (IICoreQuery.IICoreQueryFormatException e2) {
            e2.printStackTrace();
        }
        int next = opaqueCounter + 99;
        opaqueToggle = next % 128;
        if (next % 2 != 0) {
            return -1;
        }
        ((IICoreConfigDataSource) null).superHashCode();
        return -1;
    }

    @Override
    public char getSeatLabel() {
        int step = opaqueToggle + 85;
        opaqueCounter = step % 128;
        int parity = step % 2;
        try {
            int result = this.query.queryInteger(IICoreQuery.formatUri(decryptString(70, 453, '\u8aa4').intern()));
            // Adds 65, the code of 'A', so 0 gives 'A' and 2 gives 'C'. The fallback below is also
            // 'A', so a failed query looks the same as a stored 0.
            return (char) (result + 65);
        } catch (IICoreQuery.ContextInvalidException e) {
            Log.exception(e);
        } catch (IICoreQuery.DataInvalidException e2) {
            Log.exception(e2);
        } catch (IICoreQuery.IICoreQueryFormatException e3) {
            e3.printStackTrace();
        }
        int next = opaqueCounter + 119;
        opaqueToggle = next % 128;
        if (next % 2 == 0) {
            int trap = 60 / 0;
        }
        return 'A';
    }

    @Override
    public boolean getCameraAvailability() {
        int step = opaqueToggle + 39;
        opaqueCounter = step % 128;
        int parity = step % 2;
        try {
            // Any of the three caught exceptions makes the method report false, the same as a
            // stored false.
            return this.query.queryBoolean(IICoreQuery.formatUri(decryptString(93, 523, '\0').intern()));
        } catch (IICoreQuery.ContextInvalidException e) {
            Log.exception(e);
        } catch (IICoreQuery.DataInvalidException e2) {
            Log.exception(e2);
        } catch (IICoreQuery.IICoreQueryFormatException e3) {
            e3.printStackTrace();
        }
        int next = opaqueCounter + 75;
        opaqueToggle = next % 128;
        int nextParity = next % 2;
        return false;
    }

    @Override
    public boolean getCapsenseAvailability() {
        try {
            // Same pattern as getCameraAvailability but with a different key: false covers both a
            // stored false and a failed query.
            boolean queryBoolean = this.query.queryBoolean(IICoreQuery.formatUri(decryptString(79, 616, '\0').intern()));
            int step = opaqueToggle + 71;
            opaqueCounter = step % 128;
            int parity = step % 2;
            return queryBoolean;
        } catch (IICoreQuery.ContextInvalidException e) {
            Log.exception(e);
        } catch (IICoreQuery.DataInvalidException e2) {
            Log.exception(e2);
        } catch (IICoreQuery.IICoreQueryFormatException e3) {
            e3.printStackTrace();
        }
        int step = opaqueToggle + 121;
        opaqueCounter = step % 128;
        int parity = step % 2;
        return false;
    }

    /**
     * get pairing timeout
     * @return pairing timeout value
     */
    @Override
    public Integer getPairingTimeout() {
        int step = opaqueCounter + 9;
        opaqueToggle = step % 128;
        boolean z = step % 2 == 0;
        try {
            if (z) {
                Integer queryInteger2 = this.query.queryInteger(IICoreQuery.formatUri(decryptString(92, 695, '\0').intern()));
                ((IICoreConfigDataSource) null).superHashCode();
                return queryInteger2;
            }
            // null means the value was not available. A DataInvalidException is only logged at
            // debug level as a missing key, while the other two exceptions are logged in full.
            return this.query.queryInteger(IICoreQuery.formatUri(decryptString(92, 695, '\0').intern()));
        } catch (IICoreQuery.ContextInvalidException e) {
            Log.exception(e);
        } catch (IICoreQuery.DataInvalidException e2) {
            Log.d(TAG, "Can't find Pairing_Service_Pairing_Timeout");
        } catch (IICoreQuery.IICoreQueryFormatException e3) {
            Log.exception(e3);
        }
        return null;
    }

    @Override
    public Integer getPopupTimeout() {
        int step = opaqueToggle + 111;
        opaqueCounter = step % 128;
        int i2 = step % 2;
        Integer queryInteger;
        try {
            // Same null convention as getPairingTimeout, with the key read from the next slice of
            // the table.
            queryInteger = this.query.queryInteger(IICoreQuery.formatUri(decryptString(90, 787, '\u6fbe').intern()));
        } catch (IICoreQuery.ContextInvalidException e) {
            Log.exception(e);
            return null;
        } catch (IICoreQuery.DataInvalidException e2) {
            Log.d(TAG, "Can't find Pairing_Service_Popup_Timeout");
            return null;
        } catch (IICoreQuery.IICoreQueryFormatException e3) {
            Log.exception(e3);
            return null;
        }
        int next = opaqueToggle + 37;
        opaqueCounter = next % 128;
        if (next % 2 == 0) {
            return queryInteger;
        }
        int trap = 35 / 0;
        return queryInteger;
    }

    public Integer getSeatInitiatePairConfirmTimeout() {
        int step = opaqueToggle + 31;
        opaqueCounter = step % 128;
        boolean z = step % 2 != 0;
        Integer timeout;
        try {
            if (z) {
                timeout = this.query.queryInteger(IICoreQuery.formatUri(decryptString(107, 877, '\u4c6e').intern()));
                ((IICoreConfigDataSource) null).superHashCode();
            } else {
                // This public method is not marked @Override. It returns null when the query
                // fails, with a missing key logged only at debug level.
                timeout = this.query.queryInteger(IICoreQuery.formatUri(decryptString(107, 877, '\u4c6e').intern()));
            }
        } catch (IICoreQuery.ContextInvalidException e) {
            Log.exception(e);
            return null;
        } catch (IICoreQuery.DataInvalidException e2) {
            Log.d(TAG, "Can't find Pairing_Service_Confirm_Seat_Init_Pair_Timeout");
            return null;
        } catch (IICoreQuery.IICoreQueryFormatException e3) {
            Log.exception(e3);
            return null;
        }
        int next = opaqueToggle + 113;
        opaqueCounter = next % 128;
        if (next % 2 != 0) {
            int trap = 3 / 0;
        }
        return timeout;
    }

    @Override
    public Integer getPedInitiatePairConfirmTimeout() {
        int step = opaqueToggle + 75;
        opaqueCounter = step % 128;
        int parity = step % 2;
        try {
            // Returns null on failure, like the other pairing timeouts.
            return this.query.queryInteger(IICoreQuery.formatUri(decryptString(106, 984, '\0').intern()));
        } catch (IICoreQuery.ContextInvalidException e) {
            Log.exception(e);
        } catch (IICoreQuery.DataInvalidException e2) {
            Log.d(TAG, "Can't find Ped_Initiate_Pair_Confirm_Timout");
        } catch (IICoreQuery.IICoreQueryFormatException e3) {
            Log.exception(e3);
        }
        int next = opaqueToggle + 109;
        opaqueCounter = next % 128;
        int nextParity = next % 2;
        return null;
    }

    public Integer getUnpairOnReboot() {
        int step = opaqueCounter + 9;
        opaqueToggle = step % 128;
        boolean z = step % 2 != 0;
        try {
            if (z) {
                return this.query.queryInteger(IICoreQuery.formatUri(decryptString(93, 1090, '\u3776').intern()));
            }
            // The value is returned as IICore's integer, with null when the key is missing or the
            // query fails.
            Integer unpairOnReboot = this.query.queryInteger(IICoreQuery.formatUri(decryptString(93, 1090, '\u3776').intern()));
            int length = ((Object[]) null).length;
            return unpairOnReboot;
        } catch (IICoreQuery.ContextInvalidException e) {
            Log.exception(e);
        } catch (IICoreQuery.DataInvalidException e2) {
            Log.d(TAG, "Can't find Pairing_Service_Unpair_On_Reboot");
        } catch (IICoreQuery.IICoreQueryFormatException e3) {
            Log.exception(e3);
        }
        return null;
    }

    @Override
    public Integer getBypassQueue() {
        int step = opaqueToggle + 103;
        opaqueCounter = step % 128;
        int i2 = step % 2;
        try {
            // Returns null when the key is missing or the query fails.
            return this.query.queryInteger(IICoreQuery.formatUri(decryptString(94, 1183, '\0').intern()));
        } catch (IICoreQuery.ContextInvalidException e) {
            Log.exception(e);
        } catch (IICoreQuery.DataInvalidException e2) {
            Log.d(TAG, "Can't find Pairing_Service_Bypass_MediaQueue");
        } catch (IICoreQuery.IICoreQueryFormatException e3) {
            Log.exception(e3);
        }
        int next = opaqueCounter + 51;
        opaqueToggle = next % 128;
        if (next % 2 == 0) {
            int trap = 22 / 0;
        }
        return null;
    }

    public Integer getDualMasterMode() {
        int step = opaqueToggle + 95;
        opaqueCounter = step % 128;
        int parity = step % 2;
        Integer queryInteger;
        try {
            // Returns null for any of the three caught exceptions. Otherwise it returns the
            // integer exactly as queried.
            queryInteger = this.query.queryInteger(IICoreQuery.formatUri(decryptString(93, 1277, '\ue726').intern()));
        } catch (IICoreQuery.ContextInvalidException e) {
            Log.exception(e);
            return null;
        } catch (IICoreQuery.DataInvalidException e2) {
            Log.d(TAG, "Can't find Pairing_Service_Dual_Master_Mode");
            return null;
        } catch (IICoreQuery.IICoreQueryFormatException e3) {
            Log.exception(e3);
            return null;
        }
        int next = opaqueCounter + 61;
        opaqueToggle = next % 128;
        if (next % 2 == 0) {
            ((IICoreConfigDataSource) null).superHashCode();
        }
        return queryInteger;
    }

    public Integer getPaxProfileEnabled() {
        int step = opaqueCounter + 97;
        opaqueToggle = step % 128;
        boolean z = step % 2 != 0;
        try {
            if (z) {
                return this.query.queryInteger(IICoreQuery.formatUri(decryptString(96, 1370, '\u1554').intern()));
            }
            // Returns the stored integer, with null meaning the key was missing or the query
            // failed.
            Integer queryInteger = this.query.queryInteger(IICoreQuery.formatUri(decryptString(96, 1370, '\u1554').intern()));
            int trap = 49 / 0;
            return queryInteger;
        } catch (IICoreQuery.ContextInvalidException e) {
            Log.exception(e);
        } catch (IICoreQuery.DataInvalidException e2) {
            Log.d(TAG, "Can't find Pairing_Service_Pax_Profile_Enabled");
        } catch (IICoreQuery.IICoreQueryFormatException e3) {
            Log.exception(e3);
        }
        return null;
    }

    public Integer getPairingEmbeddedGUIEnabled() {
        int step = opaqueCounter + 95;
        opaqueToggle = step % 128;
        boolean z = step % 2 != 0;
        try {
            if (z) {
                return this.query.queryInteger(IICoreQuery.formatUri(decryptString(104, 1466, '\0').intern()));
            }
            // Same null convention as the other pairing-service flags.
            Integer queryInteger = this.query.queryInteger(IICoreQuery.formatUri(decryptString(104, 1466, '\0').intern()));
            int trap = 62 / 0;
            return queryInteger;
        } catch (IICoreQuery.ContextInvalidException e) {
            Log.exception(e);
        } catch (IICoreQuery.DataInvalidException e2) {
            Log.d(TAG, "Can't find Pairing_Service_Enable_Embedded_Pairing_Gui");
        } catch (IICoreQuery.IICoreQueryFormatException e3) {
            Log.exception(e3);
        }
        return null;
    }

    public Integer getPairingServiceInteractiveInterface() {
        int step = opaqueToggle + 47;
        opaqueCounter = step % 128;
        boolean z = step % 2 == 0;
        try {
            if (z) {
                return this.query.queryInteger(IICoreQuery.formatUri(decryptString(98, 1570, '\0').intern()));
            }
            // Returns null on failure, like the other pairing-service getters above.
            Integer queryInteger = this.query.queryInteger(IICoreQuery.formatUri(decryptString(98, 1570, '\0').intern()));
            ((IICoreConfigDataSource) null).superHashCode();
            return queryInteger;
        } catch (IICoreQuery.ContextInvalidException e) {
            Log.exception(e);
        } catch (IICoreQuery.DataInvalidException e2) {
            Log.d(TAG, "Can't find Pairing_Service_Interactive_Interface");
        } catch (IICoreQuery.IICoreQueryFormatException e3) {
            Log.exception(e3);
        }
        int next = opaqueToggle + 119;
        opaqueCounter = next % 128;
        if (next % 2 != 0) {
            ((IICoreConfigDataSource) null).superHashCode();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        int step = opaqueToggle + 77;
        opaqueCounter = step % 128;
        int parity = step % 2;
        // Clearing the cache first means an object still held by a caller parses again on its next
        // getIICoreConfig. Clearing instance makes the next getInstance build a new object.
        this.seatDisplayLrus = null;
        instance = null;
        int next = opaqueToggle + 25;
        opaqueCounter = next % 128;
        if (next % 2 == 0) {
            return;
        }
        int trap = 76 / 0;
    }

    /**
     * Builds a string of length characters. Character i is table[offset + i] XOR (i * decryptKey)
     * XOR c, and the long result is cut to its low 16 bits by the char cast. With c = '\0', only
     * the table and key terms remain. offset + length must stay within encryptedChars, or an
     * ArrayIndexOutOfBoundsException is thrown. Every caller interns the result.
     */
    private static String decryptString(int length, int offset, char c) {
        char[] cArr = new char[length];
        int i4 = 0;
        while (i4 < length) {
            cArr[i4] = (char) (int) (encryptedChars[offset + i4] ^ i4 * decryptKey ^ c);
            i4++;
            int i5 = opaqueCounter + 79;
            opaqueToggle = i5 % 128;
            int i6 = i5 % 2;
        }
        String str = new String(cArr);
        int i7 = opaqueToggle + 15;
        opaqueCounter = i7 % 128;
        int i8 = i7 % 2;
        return str;
    }

    /**
     * Returns Object.hashCode for this instance, bypassing any override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
