/*
 * A disk-backed response cache that serves both as a Volley Cache and as a content provider for
 * the cached bodies. put() stores the entry in pendingEntry and calls insert() with a content URI
 * made from the key; insert() writes a header and the body to a file in cacheDir and records the
 * header in the in-memory index, which keeps a running totalSize. get() returns an entry whose
 * data is the text of that content URI rather than the body; the body is read back through
 * query(), for example by getResponseString(). initialize() must run before any other call,
 * because it sets cacheDir and rebuilds the index from the files already on disk. prune() evicts
 * the least recently accessed entries once the total size passes a threshold.
 */
package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.utils.DeviceInfo;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;
import com.android.volley.Cache;
import com.android.volley.VolleyLog;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class IfeFileProvider extends ContentProvider implements Cache {

    /**
     * Set by the constructor, so the provider instance that the system creates replaces any
     * earlier one; getInstance() creates an instance only when none exists yet.
     */
    private static IfeFileProvider instance;
    /**
     * Base URI for cached responses; parseKey() appends the Base64 form of a key to it as one path
     * segment.
     */
    private static Uri responseUri = Uri.parse("content://aero.panasonic.inflight.service.provider/data/response");
    public static final int CODE_RESPONSE = 1;
    /**
     * Matches exactly one path segment under /data/response and yields code 1, which equals
     * CODE_RESPONSE; query(), getType() and getResponseString() all test for that code.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Access-ordered map (third argument true): every get or put moves the key to the end, so
     * prune() walks entries from least to most recently accessed. Lookups in get() and delete()
     * also count as accesses.
     */
    private final Map<String, CacheHeader> entries = new LinkedHashMap(16, 0.75f, true);
    /**
     * Column layout of the cursor that query() returns; "value" holds the body bytes, and
     * getResponseString() and invalidate() read that column.
     */
    private static String[] projection = new String[]{"_id", "key", "value"};
    private static String TAG = IfeFileProvider.class.getSimpleName();
    /**
     * Passes the entry from put() to insert(), because insert() receives only a URI. It is not
     * cleared after use.
     */
    private Cache.Entry pendingEntry;
    /**
     * Null until initialize() runs; getFileForKey(), clear() and insert() build file paths from
     * it.
     */
    private File cacheDir;
    /**
     * Sum of CacheHeader.size over the index. It is kept in step by putEntry(), delete(), prune()
     * and clear().
     */
    private long totalSize = 0;

    static {
        uriMatcher.addURI("aero.panasonic.inflight.service.provider", "/data/response/*", 1);
    }

    /**
     * Metadata written at the start of each cache file and kept in the index. The size field is
     * not stored in the file: the constructor takes it from the body length, and initialize()
     * takes it from the whole file length.
     */
    static final class CacheHeader {
        public String key;
        public long size;
        public String etag;
        public long serverDate;
        public long ttl;
        public long softTtl;
        public Map<String, String> responseHeaders;

        /**
         * responseHeaders refers to the same map as the entry; nothing is copied.
         */
        public CacheHeader(String key, Cache.Entry entry) {
            this.key = key;
            this.size = entry.data.length;
            this.etag = entry.etag;
            this.serverDate = entry.serverDate;
            this.ttl = entry.ttl;
            this.softTtl = entry.softTtl;
            this.responseHeaders = entry.responseHeaders;
        }

        private CacheHeader() {}

        /**
         * Reads the fields in exactly the order write() emits them and fails with IOException on a
         * wrong magic number or a short file. An empty etag becomes null, which reverses write().
         * The size field stays 0, so the caller must set it.
         */
        public static CacheHeader read(InputStream is) throws IOException {
            IfeFileProvider.CacheHeader entry = new IfeFileProvider.CacheHeader();
            int magic = readInt(is);
            // Every cache file starts with this magic number
            if (magic != 538183203) {
                throw new IOException();
            } else {
                entry.key = readString(is);
                entry.etag = readString(is);
                if (entry.etag.equals("")) {
                    entry.etag = null;
                }
                entry.serverDate = readLong(is);
                entry.ttl = readLong(is);
                entry.softTtl = readLong(is);
                entry.responseHeaders = readMap(is);
                return entry;
            }
        }

        /**
         * Writes little-endian numbers and length-prefixed UTF-8 strings. Failures are reported as
         * false instead of being thrown, and the stream is left open so the caller can append the
         * body.
         */
        public final boolean write(OutputStream os) {
            try {
                writeInt(os, 538183203);
                writeString(os, this.key);
                writeString(os, this.etag == null ? "" : this.etag);
                writeLong(os, this.serverDate);
                writeLong(os, this.ttl);
                writeLong(os, this.softTtl);
                writeMap(this.responseHeaders, os);
                os.flush();
                return true;
            } catch (IOException ex) {
                VolleyLog.d("%s", ex.toString());
                return false;
            }
        }
    }

    /**
     * When a key is replaced, totalSize changes only by the difference in size: an old size of 100
     * and a new size of 150 add 50.
     */
    private void putEntry(String key, IfeFileProvider.CacheHeader entry) {
        if (!this.entries.containsKey(key)) {
            this.totalSize += entry.size;
        } else {
            IfeFileProvider.CacheHeader oldEntry = this.entries.get(key);
            this.totalSize += entry.size - oldEntry.size;
        }

        this.entries.put(key, entry);
    }

    /**
     * Loops because one read() may return fewer bytes than asked for. For a length of 10, reads of
     * 6 and then 4 finish the array; a stream that ends after 6 bytes makes pos 6 and throws.
     */
    private static byte[] streamToBytes(InputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        int pos = 0;

        // Empty body; all the work happens in the loop header, which advances pos by each count.
        for(int count; pos < length && (count = in.read(bytes, pos, length - pos)) != -1; pos += count) {
        }

        if (pos != length) {
            throw new IOException("Expected " + length + " bytes, read " + pos + " bytes");
        } else {
            return bytes;
        }
    }

    /**
     * Little-endian, low byte first; OutputStream.write(int) keeps only the low 8 bits. For
     * example, n = 258 gives the bytes 02 01 followed by six zero bytes.
     */
    static void writeLong(OutputStream os, long n) throws IOException {
        os.write((byte)((int)n));
        os.write((byte)((int)(n >>> 8)));
        os.write((byte)((int)(n >>> 16)));
        os.write((byte)((int)(n >>> 24)));
        os.write((byte)((int)(n >>> 32)));
        os.write((byte)((int)(n >>> 40)));
        os.write((byte)((int)(n >>> 48)));
        os.write((byte)((int)(n >>> 56)));
    }

    /**
     * Same little-endian order as writeLong(), but only 4 bytes.
     */
    static void writeInt(OutputStream os, int n) throws IOException {
        os.write(n >> 0 & 255);
        os.write(n >> 8 & 255);
        os.write(n >> 16 & 255);
        os.write(n >> 24 & 255);
    }

    /**
     * The length prefix counts UTF-8 bytes, not characters, so "é" is written as length 2 followed
     * by 2 bytes.
     */
    static void writeString(OutputStream os, String s) throws IOException {
        byte[] b = s.getBytes("UTF-8");
        writeLong(os, (long)b.length);
        os.write(b, 0, b.length);
    }

    /**
     * The 8-byte length is narrowed to int before the bytes are read.
     */
    static String readString(InputStream is) throws IOException {
        int n = (int)readLong(is);
        byte[] b = streamToBytes(is, n);
        return new String(b, "UTF-8");
    }

    /**
     * Reverses parseKey(): Base64-decodes the last path segment with the same flag value 10 and
     * turns the bytes back into a String with the platform default charset, the same charset
     * parseKey() used.
     */
    private static String uriToKey(Uri uri) {
        Log.d(TAG, "uri=" + uri);
        byte[] keyBytes = Base64.decode(uri.getLastPathSegment(), 10);
        String key = new String(keyBytes);
        Log.d(TAG, "Key=" + key);
        return new String(Base64.decode(uri.getLastPathSegment(), 10));
    }

    /**
     * Reads a 4-byte count and then that many name/value pairs, each with an 8-byte length prefix.
     * A count of 0 returns the immutable empty map, and names and values are interned.
     */
    static Map<String, String> readMap(InputStream is) throws IOException {
        int size = readInt(is);
        Map<String, String> result = (Map)(size == 0 ? Collections.emptyMap() : new HashMap(size));

        for(int i = 0; i < size; ++i) {
            int nameSize = (int)readLong(is);
            String name = new String(streamToBytes(is, nameSize), "UTF-8");
            int valueSize = (int)readLong(is);
            String value = new String(streamToBytes(is, valueSize), "UTF-8");
            ((Map)result).put(name.intern(), value.intern());
        }

        return (Map)result;
    }

    /**
     * Mirror of readMap(). A null map is written as count 0, so reading it back gives an empty map
     * rather than null.
     */
    static void writeMap(Map<String, String> map, OutputStream os) throws IOException {
        if (map != null) {
            writeInt(os, map.size());
            Iterator iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry)iterator.next();
                byte[] b = entry.getKey().getBytes("UTF-8");
                writeLong(os, (long)b.length);
                os.write(b, 0, b.length);
                b = entry.getValue().getBytes("UTF-8");
                writeLong(os, (long)b.length);
                os.write(b, 0, b.length);
            }

        } else {
            writeInt(os, 0);
        }
    }

    /**
     * Builds the value low byte first, masking each byte, and throws EOFException if any of the 8
     * bytes is missing. The bytes 02 01 00 00 00 00 00 00 give 258.
     */
    static long readLong(InputStream is) throws IOException {
        long n = 0L;
        int b = is.read();
        if (b == -1) {
            throw new EOFException();
        } else {
            n |= ((long)b & 255L) << 0;
            b = is.read();
            if (b == -1) {
                throw new EOFException();
            } else {
                n |= ((long)b & 255L) << 8;
                b = is.read();
                if (b == -1) {
                    throw new EOFException();
                } else {
                    n |= ((long)b & 255L) << 16;
                    b = is.read();
                    if (b == -1) {
                        throw new EOFException();
                    } else {
                        n |= ((long)b & 255L) << 24;
                        b = is.read();
                        if (b == -1) {
                            throw new EOFException();
                        } else {
                            n |= ((long)b & 255L) << 32;
                            b = is.read();
                            if (b == -1) {
                                throw new EOFException();
                            } else {
                                n |= ((long)b & 255L) << 40;
                                b = is.read();
                                if (b == -1) {
                                    throw new EOFException();
                                } else {
                                    n |= ((long)b & 255L) << 48;
                                    b = is.read();
                                    if (b == -1) {
                                        throw new EOFException();
                                    } else {
                                        n |= ((long)b & 255L) << 56;
                                        return n;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * read() returns 0 to 255 here, so no mask is needed; the last shift can set the sign bit and
     * produce a negative int.
     */
    static int readInt(InputStream is) throws IOException {
        int n = 0;
        int b = is.read();
        if (b == -1) {
            throw new EOFException();
        } else {
            n |= b << 0;
            b = is.read();
            if (b == -1) {
                throw new EOFException();
            } else {
                n |= b << 8;
                b = is.read();
                if (b == -1) {
                    throw new EOFException();
                } else {
                    n |= b << 16;
                    b = is.read();
                    if (b == -1) {
                        throw new EOFException();
                    } else {
                        n |= b << 24;
                        return n;
                    }
                }
            }
        }
    }

    /**
     * Registers the new object as the shared instance, so an instance created by the platform is
     * the one that getInstance() returns.
     */
    public IfeFileProvider() {
        instance = this;
    }

    /**
     * Joins the decimal hash codes of the two halves of the key. "abcd" gives "ab".hashCode() =
     * 3105 and "cd".hashCode() = 3169, so the name is "31053169". An odd length puts the extra
     * character in the second half, and a negative hash adds a minus sign to the name.
     */
    private static String keyToFileName(String key) {
        int firstHalfLength = key.length() / 2;
        String localFilename = String.valueOf(key.substring(0, firstHalfLength).hashCode());
        localFilename = localFilename + String.valueOf(key.substring(firstHalfLength).hashCode());
        return localFilename;
    }

    /**
     * Synchronized so that concurrent first calls create at most one instance.
     */
    public static synchronized IfeFileProvider getInstance() {
        if (null == instance) {
            instance = new IfeFileProvider();
        }

        return instance;
    }

    /**
     * Turns the URI text that get() puts in Entry.data back into the body text. The input comes
     * back unchanged when the resolver is null, when the string is not a matching response URI, or
     * when the query yields no cursor. The body bytes are decoded with the platform default
     * charset.
     */
    public static String getResponseString(ContentResolver contentResolver, String encodedKey) {
        if (contentResolver == null) {
            return encodedKey;
        } else {
            String responseString = encodedKey;
            Log.v(TAG, "responseString=" + responseString);
            if (getUriMatcher().match(Uri.parse(encodedKey)) == 1) {
                Cursor cursor = contentResolver.query(Uri.parse(encodedKey), (String[])null, (String)null, (String[])null, (String)null);
                if (cursor != null) {
                    // query() returns a single row, so the first row holds the body.
                    cursor.moveToFirst();
                    int valueColumnIndex = cursor.getColumnIndex("value");
                    byte[] value = cursor.getBlob(valueColumnIndex);
                    responseString = new String(value);
                    cursor.close();
                } else {
                    Log.w(TAG, "cursor is null, not hit the cache");
                }
            }

            return responseString;
        }
    }

    public static UriMatcher getUriMatcher() {
        return uriMatcher;
    }

    /**
     * Does nothing until totalSize plus neededSpace reaches 5242880 bytes. It then evicts in
     * access order until the sum drops below 4718592. With totalSize 5,000,000 and neededSpace
     * 300,000, the sum is 5,300,000, so entries are removed until totalSize falls below 4,418,592.
     * An entry leaves the index even when its file cannot be deleted, and in that case its size
     * stays counted in totalSize.
     */
    private void prune(int neededSpace) {
        if (this.totalSize + (long)neededSpace >= 5242880L) {
            if (VolleyLog.DEBUG) {
                VolleyLog.v("Pruning old cache entries.");
            }

            long before = this.totalSize;
            int prunedFiles = 0;
            long startTime = SystemClock.elapsedRealtime();
            Iterator iterator = this.entries.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, IfeFileProvider.CacheHeader> entry = (Map.Entry)iterator.next();
                IfeFileProvider.CacheHeader e = entry.getValue();
                boolean deleted = this.getFileForKey(e.key).delete();
                if (deleted) {
                    this.totalSize -= e.size;
                } else {
                    VolleyLog.d("Could not delete cache entry for key=%s, filename=%s", new Object[]{e.key, keyToFileName(e.key)});
                }

                // Removing through the iterator avoids a ConcurrentModificationException while the
                // map is being walked.
                iterator.remove();
                ++prunedFiles;
                // The sum is compared against a float literal, so it is widened to float first.
                if (this.totalSize + (long)neededSpace < 4718592.0F) {
                    break;
                }
            }

            if (VolleyLog.DEBUG) {
                VolleyLog.v("pruned %d files, %d bytes, %d ms", new Object[]{prunedFiles, this.totalSize - before, SystemClock.elapsedRealtime() - startTime});
            }

        }
    }

    /**
     * Encodes the key's default-charset bytes as Base64 with flag 10; uriToKey() reverses this.
     */
    public static Uri parseKey(String key) {
        String encodeKey = Base64.encodeToString(key.getBytes(), 10);
        return Uri.withAppendedPath(responseUri, encodeKey);
    }

    /**
     * Deletes every file in cacheDir, not only the indexed ones, then empties the index and resets
     * totalSize to 0.
     */
    @Override
    public synchronized void clear() {
        File[] files = this.cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }

        this.entries.clear();
        this.totalSize = 0L;
        VolleyLog.d("Cache cleared.");
    }

    /**
     * Only drops the index entry and subtracts its size; the file is left in place. remove()
     * deletes the file first and then calls this. It always returns 0.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String key = uriToKey(uri);
        IfeFileProvider.CacheHeader entry = this.entries.get(key);
        if (null != entry) {
            this.totalSize -= entry.size;
            this.entries.remove(key);
        }

        return 0;
    }

    /**
     * A key that is not in the index is a miss. Otherwise the file's header is read again to check
     * that it still parses. The returned metadata comes from the in-memory header, and data holds
     * the content URI instead of the body.
     */
    @Override
    public synchronized Cache.Entry get(String key) {
        Log.v(TAG, "get() key=" + key);
        IfeFileProvider.CacheHeader entry = this.entries.get(key);
        if (entry == null) {
            return null;
        } else {
            File file = this.getFileForKey(key);
            CountingInputStream cis = null;

            Cache.Entry result;
            try {
                // The byte argument only selects the package-visible constructor.
                cis = new CountingInputStream(new FileInputStream(file), (byte)0);
                IfeFileProvider.CacheHeader.read(cis);
                // The entry carries the content URI of the cached response, not the response body
                byte[] data = parseKey(key).toString().getBytes();
                Log.v(TAG, "get() " + parseKey(key).toString());
                Cache.Entry e = new Cache.Entry();
                e.data = data;
                e.etag = entry.etag;
                e.serverDate = entry.serverDate;
                e.ttl = entry.ttl;
                e.softTtl = entry.softTtl;
                e.responseHeaders = entry.responseHeaders;
                return e;
            } catch (IOException ex) {
                VolleyLog.d("%s: %s", new Object[]{file.getAbsolutePath(), ex.toString()});
                // Deletes both the file and the index entry, so the next get() for this key is a
                // miss.
                this.remove(key);
                result = null;
            } finally {
                try {
                    if (cis != null) {
                        cis.close();
                    }
                } catch (IOException closeEx) {
                    return null;
                }

            }

            return result;
        }
    }

    /**
     * Builds the path only; it does not check that the file exists.
     */
    public File getFileForKey(String key) {
        return new File(this.cacheDir, keyToFileName(key));
    }

    @Override
    @Nullable
    public String getType(Uri uri) {
        // Only code 1 has a MIME type; any other URI throws.
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.item/vnd.aero.panasonic.inflight.service.data.response.item";
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    /**
     * With a context, the cache lives under the app private path; without one, it lives in the
     * public Downloads directory. A missing directory is created and nothing is indexed. Otherwise
     * each file's header is read and indexed, and any file whose header fails to parse is deleted.
     * The initial access order follows the order in which listFiles() returns the files.
     */
    @Override
    public synchronized void initialize() {
        Log.v(TAG, "initialize()");
        if (null != getContext()) {
            DeviceInfo.setAppPrivatePath(getContext());
            this.cacheDir = new File(DeviceInfo.getAppPrivatePath(), "PacMetadataCache");
        } else {
            this.cacheDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/PacMetadataCache");
        }

        if (!this.cacheDir.exists()) {
            if (!this.cacheDir.mkdirs()) {
                VolleyLog.e("Unable to create cache dir %s", new Object[]{this.cacheDir.getAbsolutePath()});
            }

        } else {
            Log.v(TAG, "mRootDirector=" + this.cacheDir);
            File[] files = this.cacheDir.listFiles();
            if (files == null) {
                return;
            }

            for (File file : files) {
                InputStream fis = null;

                try {
                    fis = new FileInputStream(file);
                    IfeFileProvider.CacheHeader entry = IfeFileProvider.CacheHeader.read(fis);
                    // Uses the full file length, header included, as the size.
                    entry.size = file.length();
                    this.putEntry(entry.key, entry);
                } catch (IOException ex) {
                    if (file != null) {
                        file.delete();
                    }
                } finally {
                    try {
                        if (fis != null) {
                            fis.close();
                        }
                    } catch (IOException ignored) {
                    }

                }
            }

            // Only logs the rebuilt keys, and only when testing mode is on.
            if (ServiceUtil.isTestingIfeFileProvider()) {
                Log.v(TAG, "mEntries items count" + this.entries.size());
                if (this.entries.size() > 0) {
                    Iterator iterator = this.entries.keySet().iterator();

                    while(iterator.hasNext()) {
                        String val = (String)iterator.next();
                        Log.v(TAG, "entry key=" + val);
                    }
                }
            }

        }
    }

    /**
     * Writes the pending entry under the key decoded from the URI. prune() runs first to make room
     * for the body length; then the header and the body are written. The file is indexed only
     * after both writes succeed. On failure the partial file is deleted, yet the URI is still
     * returned; null is returned only when no entry is pending.
     */
    @Override
    @Nullable
    public Uri insert(Uri uri, ContentValues contentValues) {
        Log.v(TAG, "insert() " + uri.toString());
        Cache.Entry e = this.pendingEntry;
        if (null == e) {
            return null;
        } else {
            String key = uriToKey(uri);
            Log.v(TAG, "insert with key: " + key);
            this.prune(e.data.length);
            File file = this.getFileForKey(key);

            try {
                OutputStream fos = new FileOutputStream(file);
                IfeFileProvider.CacheHeader entry = new IfeFileProvider.CacheHeader(key, e);
                boolean success = entry.write(fos);
                if (!success) {
                    fos.close();
                    VolleyLog.d("Failed to write header for %s", new Object[]{file.getAbsolutePath()});
                    // Thrown so that the catch block below deletes the partial file.
                    throw new IOException();
                } else {
                    try {
                        fos.write(e.data);
                    } finally {
                        fos.close();
                    }
                    // Indexed only after the body is written, so a failed write never adds an
                    // entry or changes totalSize.
                    this.putEntry(key, entry);
                    return uri;
                }
            } catch (IOException ex) {
                if (!file.delete()) {
                    VolleyLog.d("Could not clean up file %s", new Object[]{file.getAbsolutePath()});
                }

                return uri;
            }
        }
    }

    @Override
    public synchronized void invalidate(String key, boolean fullExpire) {
        // get() confirms that the entry exists, but its data is only the URI text.
        Cache.Entry entry = this.get(key);
        if (entry != null) {
            Cursor cursor = this.query(parseKey(key), (String[])null, (String)null, (String[])null, (String)null);
            if (cursor == null) {
                return;
            }
            cursor.moveToFirst();
            // Replaces the URI text with the real body, so that put() writes the body back.
            entry.data = cursor.getBlob(cursor.getColumnIndex("value"));
            cursor.close();
            // A softTtl of 0 marks the entry for refresh; fullExpire also sets ttl to 0.
            entry.softTtl = 0L;
            if (fullExpire) {
                entry.ttl = 0L;
            }

            // Rewrites the whole file with the changed TTLs; the nested synchronized calls are
            // reentrant.
            this.put(key, entry);
        }

    }

    @Override
    public boolean onCreate() {
        // Performs no setup here; initialize() sets cacheDir and loads the index.
        return false;
    }

    @Override
    public synchronized void put(String key, Cache.Entry entry) {
        Log.v(TAG, "put() " + key + " : " + (new String(entry.data)).hashCode());
        // insert() picks up the entry to write from this field
        this.pendingEntry = entry;
        Uri responseUri = parseKey(key);
        Uri uri = this.insert(responseUri, (ContentValues)null);
        Log.v(TAG, "insert success with uri=" + uri);
    }

    @Override
    @Nullable
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Log.v(TAG, "query() " + uri.toString());
        int match = uriMatcher.match(uri);
        if (match != 1) {
            return null;
        } else {
            Log.v(TAG, "match response");
            String key = uriToKey(uri);
            File file = this.getFileForKey(key);
            CountingInputStream cis = null;

            Cursor resultCursor;
            try {
                cis = new CountingInputStream(new FileInputStream(file), (byte)0);
                IfeFileProvider.CacheHeader.read(cis);
                // The rest of the file after the header is the response body
                byte[] data = streamToBytes(cis, (int)(file.length() - (long)cis.bytesRead));
                Log.v(TAG, "get() " + key + ": " + (new String(data)).hashCode());
                MatrixCursor result = new MatrixCursor(IfeFileProvider.projection);
                // Single row with _id 1, the decoded key, and the body bytes.
                result.addRow(new Object[]{1, uriToKey(uri), data});
                resultCursor = result;
            } catch (IOException ex) {
                VolleyLog.d("%s: %s", new Object[]{file.getAbsolutePath(), ex.toString()});
                // An unreadable file is dropped from disk and from the index, and the caller sees
                // null.
                this.remove(key);
                return null;
            } finally {
                try {
                    if (cis != null) {
                        cis.close();
                    }
                } catch (IOException closeEx) {
                    return null;
                }

            }

            return resultCursor;
        }
    }

    @Override
    public synchronized void remove(String key) {
        boolean deleted = this.getFileForKey(key).delete();
        Uri responseUri = parseKey(key);
        this.delete(responseUri, (String)null, (String[])null);
        if (!deleted) {
            VolleyLog.d("Could not delete cache entry for key=%s, filename=%s", new Object[]{key, keyToFileName(key)});
        }

    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    // Counts the bytes read so far, so the body length can be derived after the header
    static final class CountingInputStream extends FilterInputStream {
        /**
         * Counts only bytes that pass through the two read() overrides;
         * FilterInputStream.read(byte[]) routes through the three-argument override, so it is
         * counted as well.
         */
        private int bytesRead = 0;

        /**
         * The byte value is ignored.
         */
        CountingInputStream(InputStream in, byte unused) {
            this(in);
        }

        private CountingInputStream(InputStream in) {
            super(in);
        }

        @Override
        public final int read() throws IOException {
            int result = super.read();
            // -1 marks end of stream and adds nothing to the count.
            if (result != -1) {
                ++this.bytesRead;
            }

            return result;
        }

        @Override
        public final int read(byte[] buffer, int offset, int count) throws IOException {
            int result = super.read(buffer, offset, count);
            if (result != -1) {
                this.bytesRead += result;
            }

            return result;
        }
    }
}
