/*
 * Resolves the air server and ground server host names. The air name is cached in a static field.
 * prepare must run first on seatback; otherwise getAirServerHostName throws there. Elsewhere it
 * takes the name from a string resource, via the context held by HttpAuthConnection, or failing
 * that builds it from the static table through buildHostName. The ground name is looked up on
 * every call and is never cached. The static initializer fills the table fields before any method
 * can run.
 */
package aero.panasonic.inflight.services.utils;

import aero.panasonic.inflight.services.appauth.HttpAuthConnection;
import aero.panasonic.inflight.services.data.iicore.datasource.IICoreConfigDataSource;
import aero.panasonic.inflight.services.seatpairing.R;

import android.content.Context;
import android.graphics.Color;
import android.telephony.PhoneNumberUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

public class HostNameManager {
    private static final String TAG = HostNameManager.class.getSimpleName();
    /**
     * Set only by prepare, so its body runs once per process.
     */
    private static boolean prepared = false;
    private static String hostName;
    private static byte[] byteTable;
    private static short[] shortTable;
    private static int seedOffset;
    private static int tableIndexOffset;
    private static int charOffset;

    static {
        initTables();
    }

    /**
     * The first non-null result is cached, and later calls return it without checking the context
     * or seatback state again.
     */
    public static String getAirServerHostName() {
        if (hostName != null) {
            return hostName;
        }

        if (ServiceUtil.isOnSeatback()) {
            throw new RuntimeException("HostNameManager.prepare(Context) need to be called on seat");
        }

        // The setting points the air server at this machine once the SDK has a context.
        Context context = HttpAuthConnection.getInstance().getContext();
        if (context != null) {
            return hostName = context.getString(R.string.ifesdk_air_server_host);
        }

        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // intern makes the cached name the canonical String instance.
        return hostName = buildHostName(-1429835386 - Color.blue(0),
            1425926534 - View.MeasureSpec.getSize(0),
            (short) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
            (byte) (ViewConfiguration.getPressedStateDuration() >> 16),
            Color.argb(0, 0, 0, 0) - 12).intern();
    }

    /**
     * A missing context gives the fixed fallback name; a resource value is read each time.
     */
    public static String getGrndServerHostName() {
        Context context = HttpAuthConnection.getInstance().getContext();
        if (context != null) {
            return context.getString(R.string.ifesdk_ground_server_host);
        }
        return "ground-server.example";
    }

    /**
     * Synchronized together with the prepared flag, so concurrent first calls run the body once.
     * Later calls do nothing, even with another context.
     */
    public static synchronized void prepare(@NonNull Context context) {
        if (!prepared) {
            float value = TypedValue.complexToFloat(0);
            // decode the built-in air server host name
            hostName = buildHostName((value > 0.0F ? 1 : value == 0.0F ? 0 : -1) - 1429835386,
                    1425926534 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                    (short) Color.argb(0, 0, 0, 0), (byte) (Color.rgb(0, 0, 0) + 16777216),
                    117 - PhoneNumberUtils.toaFromString("")).intern();
            // On seatback, a configured IFE app server host name overrides the built-in one
            if (ServiceUtil.isOnSeatback()) {
                String ifeAppServerHostName = IICoreConfigDataSource.getInstance(context).getIfeAppServerHostName();
                Log.v(TAG, "IICoreConfigDataSource="+ifeAppServerHostName);
                // A null or empty configured value keeps the name built from the table.
                if (ifeAppServerHostName != null && !ifeAppServerHostName.isEmpty()) {
                    hostName = ifeAppServerHostName;
                }
            }

            Log.v(TAG, "mAirServerHostName="+hostName);
            prepared = true;
        }
    }

    /**
     * Builds a string one character at a time. The first character is hash plus charOffset. Each
     * later character is the previous one plus xorByte XOR (table entry plus key), with the table
     * index moving downward. shortTable is used only when byteTable is null. A length of zero or
     * less gives "".
     */
    private static String buildHostName(int initOffset, int hash, short key, byte xorByte, int length) {
        StringBuilder result = new StringBuilder();

        int hostNameLength = length + tableIndexOffset;
        // a length of -1 means the length is read from the table
        int lengthFromTable = 0;
        if (hostNameLength == -1) {
            lengthFromTable = 1;
            hostNameLength = byteTable != null ?
                (byte) (byteTable[initOffset + seedOffset] + tableIndexOffset) :
                (short) (shortTable[initOffset + seedOffset] + tableIndexOffset);
        }

        if (hostNameLength > 0) {
            // The index starts at the last entry this name uses and counts down once per
            // character. When the length came from the table, it shifts by one to skip that length
            // entry.
            int tableIndex = initOffset + hostNameLength - 2 + seedOffset + lengthFromTable;
            char hostNameCharacterHash = (char) (hash + charOffset);
            result.append(hostNameCharacterHash);
            for (int i = 1; i < hostNameLength; i++, --tableIndex) {
                hostNameCharacterHash = (char) (byteTable != null ? hostNameCharacterHash + (xorByte ^ (byte) (byteTable[tableIndex] + key)) : hostNameCharacterHash + (xorByte ^ (short) (shortTable[tableIndex] + key)));
                result.append(hostNameCharacterHash);
            }
        }

        return result.toString();
    }

    /**
     * Package-visible and called from the static initializer, which sets all four fields together
     * before buildHostName reads them.
     */
    static void initTables() {
        byteTable = new byte[] {20, -3, 13, 4, 51, -53, -6, -5, -1, -4, 18, -13, 13, -15, -4, 12, 1, -2, -3, 6, -8, 5, 59, -69, 14, 2, -6, -13, 4, 13, -14};
        seedOffset = 1429835386;
        tableIndexOffset = 11;
        charOffset = -1425926419;
    }
}
