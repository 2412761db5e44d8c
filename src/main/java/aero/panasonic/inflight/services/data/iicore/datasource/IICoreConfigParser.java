package aero.panasonic.inflight.services.data.iicore.datasource;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a config value read from the IICore provider, a list of entries such as
 * [{"1","2","10.0.0.1","MAIN"},{...}], into one string per {...} entry. The callers split each
 * entry on "," and strip braces and quotes themselves.
 */
class IICoreConfigParser {
    static List<String> parseConfig(String value) {
        List<String> entries = new ArrayList<>();
        if (value == null) {
            return entries;
        }
        int start = value.indexOf('{');
        while (start >= 0) {
            int end = value.indexOf('}', start);
            if (end < 0) {
                break;
            }
            entries.add(value.substring(start, end + 1));
            start = value.indexOf('{', end);
        }
        return entries;
    }
}
