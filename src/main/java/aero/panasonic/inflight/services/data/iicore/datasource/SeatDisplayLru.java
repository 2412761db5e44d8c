/*
 * Holds type, subtype, ip and label, and compares instances on all four fields so equal values
 * match as keys in hash-based collections.
 */
package aero.panasonic.inflight.services.data.iicore.datasource;

import android.text.TextUtils;

public class SeatDisplayLru {
    public int type;
    public int subtype;
    public String ip;
    public String label;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof SeatDisplayLru)) {
            return false;
        }

        SeatDisplayLru other = (SeatDisplayLru) obj;
        // TextUtils.equals treats two nulls as equal, which agrees with hashCode using 0 for a
        // null string.
        return type == other.type && subtype == other.subtype && TextUtils.equals(ip, other.ip)
                && TextUtils.equals(label, other.label);
    }

    @Override
    public int hashCode() {
        int hash = type;
        // Multiplying by 17 mixes the fields in declaration order. For example, type 1, subtype 2
        // and both strings null give 1, then 19, then 323, then 5491.
        hash = 17 * hash + subtype;
        hash = 17 * hash + (ip == null ? 0 : ip.hashCode());
        hash = 17 * hash + (label == null ? 0 : label.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return SeatDisplayLru.class.getSimpleName() +
                "{type:" + type + ", " +
                "subtype:" + subtype + "" +
                ip + ", " +
                "label:" + label + "" +
                "}";
    }
}
