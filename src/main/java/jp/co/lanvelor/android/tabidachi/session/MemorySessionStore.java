/*
 * Keeps values in a HashMap owned by each instance, so they last only as long as the object and
 * are not shared between instances.
 */
package jp.co.lanvelor.android.tabidachi.session;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import jp.co.lanvelor.android.tabidachi.util.SimpleOptional;

public class MemorySessionStore implements SessionStore {
    private Map<String, String> map = new HashMap<>();

    @Override
    public SimpleOptional<String> read(String key) throws IOException {
        // Because this uses containsKey rather than a null check, a key written with null comes
        // back as SimpleOptional.of(null), not as empty.
        if (map.containsKey(key)) {
            return SimpleOptional.of(map.get(key));
        } else {
            return SimpleOptional.empty();
        }
    }

    @Override
    public void write(String key, String value) throws IOException {
        map.put(key, value);
    }

    @Override
    public void delete(String key) {
        map.remove(key);
    }
}
