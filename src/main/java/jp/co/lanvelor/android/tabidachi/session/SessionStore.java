/*
 * String storage by key, implemented here by an in-memory map and by encrypted files in a
 * directory.
 */
package jp.co.lanvelor.android.tabidachi.session;

import java.io.IOException;

import jp.co.lanvelor.android.tabidachi.util.SimpleOptional;

public interface SessionStore {
    SimpleOptional<String> read(String key) throws IOException;

    void write(String key, String value) throws IOException;

    void delete(String key);
}
