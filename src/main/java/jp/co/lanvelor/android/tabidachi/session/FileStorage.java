/*
 * A key–value contract for persisted strings; read returns an empty optional when nothing is
 * stored under the key.
 */
package jp.co.lanvelor.android.tabidachi.session;

import java.io.IOException;

import jp.co.lanvelor.android.tabidachi.util.SimpleOptional;

public interface FileStorage {
    void write(String key, String json) throws IOException;
    SimpleOptional<String> read(String key) throws IOException;
    void delete(String key);
}
