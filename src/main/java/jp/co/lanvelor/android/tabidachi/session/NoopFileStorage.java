/*
 * Keeps values in an in-memory map instead of files, so nothing outlives the instance. A write
 * replaces any earlier value for the same key, and a read of an unknown key returns empty.
 */
package jp.co.lanvelor.android.tabidachi.session;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import jp.co.lanvelor.android.tabidachi.util.SimpleOptional;

/**
 * This class simulates reading and writing to a file
 * by keeping the data in memory.
 */
public class NoopFileStorage implements FileStorage {

    private Map<String, String> savedItems;

    public NoopFileStorage() {
        savedItems = new HashMap<>();
    }

    @Override
    public void write(String key, String json) throws IOException {
        savedItems.put(key, json);
    }

    @Override
    public SimpleOptional<String> read(String key) throws IOException {
        if (savedItems.containsKey(key)) {
            return SimpleOptional.of(savedItems.get(key));
        }
        return SimpleOptional.empty();
    }

    @Override
    public void delete(String key) {

    }
}
