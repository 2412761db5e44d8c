/*
 * Holds a saved playback position for one media item: its media URI, parent URI, sub-item index,
 * elapsed time, last-updated time, and subtitle and soundtrack codes. A bookmark comes from a JSON
 * object, from defaults, or from a file written earlier by saveBookmark. File storage uses Java
 * serialization, where writeObject and readObject write and check a name-and-version header and
 * then the seven fields in a fixed order. toJson writes the same keys the JSON constructors read,
 * so the JSON form can be read back. equals and hashCode compare only the media URI, elapsed time
 * and the two language codes, ignoring case in the strings.
 */
package aero.panasonic.inflight.services.common.v2;

import aero.panasonic.inflight.services.utils.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

import org.json.JSONException;
import org.json.JSONObject;

public class Bookmark implements Serializable {

    /**
     * Missing keys fall back to the org.json defaults, so an empty object gives empty strings and
     * zero numbers, and the bookmark is still marked available.
     */
    public Bookmark(JSONObject json) {
        setMediaUri(json.optString("media_uri"));
        setParentMediaUri(json.optString("parent_media_uri"));
        setSubMediaItemIndex(json.optInt("sub_item"));
        setElapsedTime(json.optLong("elapsed_time"));
        setLastUpdated(json.optLong("last_updated"));
        setSubtitleCode(json.optString("subtitle_language"));
        setSoundtrackCode(json.optString("soundtrack_language"));
        isAvailable = true;
    }

    /**
     * Reads the same keys as the JSON constructor, except that the media URI comes from assetId
     * and any "media_uri" key is ignored.
     */
    public Bookmark(JSONObject json, String assetId) {
        setMediaUri(assetId);
        setParentMediaUri(json.optString("parent_media_uri"));
        setSubMediaItemIndex(json.optInt("sub_item"));
        setElapsedTime(json.optLong("elapsed_time"));
        setLastUpdated(json.optLong("last_updated"));
        setSubtitleCode(json.optString("subtitle_language"));
        setSoundtrackCode(json.optString("soundtrack_language"));
        isAvailable = true;
    }

    /**
     * Fields keep their declared defaults, and the last-updated time is stamped with the current
     * wall-clock milliseconds.
     */
    public Bookmark() {
        isAvailable = true;
        setLastUpdated(System.currentTimeMillis());
    }

    /**
     * We're storing data in Bookmark via global Serialization.
     */
    protected static final long serialVersionUID = 1L;

    /**
     * Loads a bookmark that saveBookmark wrote to path. Any read failure, including a header
     * mismatch reported by readObject, clears the fields and leaves the bookmark marked
     * unavailable instead of throwing.
     */
    public Bookmark(String path) {
        File file = new File(path);
        // Starts as unavailable so that every failure path below ends with isAvailable false;
        // reset() does not touch the flag.
        isAvailable = false;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
            // The object that was read was built by deserialization, so its isAvailable was never
            // written to the stream and is false. Copying it here therefore clears the flag.
            reset((Bookmark) objectInputStream.readObject());
            // Must come after reset(Bookmark), which overwrites isAvailable with the false value
            // from the deserialized copy.
            isAvailable = true;
            objectInputStream.close();
        } catch (StreamCorruptedException ex) {
            reset();
            Log.exception(ex);
        } catch (FileNotFoundException ex) {
            reset();
            Log.exception(ex);
        } catch (IOException ex) {
            reset();
            Log.exception(ex);
        } catch (ClassNotFoundException ex) {
            reset();
            Log.exception(ex);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ex) {
                    Log.exception(ex);
                }
            }
        }
    }

    /**
     * Copies every field, including isAvailable, from another bookmark into this one.
     */
    protected void reset(Bookmark bookmark) {
        this.mElapsedTime = bookmark.mElapsedTime;
        this.mMediaUri = bookmark.mMediaUri;
        this.mParentMediaUri = bookmark.mParentMediaUri;
        this.mSubMediaItemIndex = bookmark.mSubMediaItemIndex;
        this.isAvailable = bookmark.isAvailable;
        this.mLastUpdated = bookmark.mLastUpdated;
        this.mSubtitleCode = bookmark.mSubtitleCode;
        this.mSoundtrackCode = bookmark.mSoundtrackCode;
    }

    /**
     * Empties the data fields but leaves isAvailable unchanged, so the caller decides
     * availability.
     */
    protected void reset() {
        this.mElapsedTime = 0;
        this.mMediaUri = "";
        this.mParentMediaUri = "";
        this.mSubMediaItemIndex = 0;
        this.mLastUpdated = 0;
        this.mSubtitleCode = "";
        this.mSoundtrackCode = "";
    }

    /**
     * Written first in every stream and checked first on reading, together with VERSION, so a
     * stream from a different class or layout is rejected.
     */
    private static final String UID = Bookmark.class.getSimpleName();
    private static final long VERSION = 1l;

    /**
     * Reads the layout that writeObject produces, in the same order. A wrong class name or version
     * ends the read with ClassNotFoundException, which the file constructor catches.
     */
    private void readObject(ObjectInputStream objectInputStream) throws IOException,
            ClassNotFoundException {

        /** Class pre-condition checks. */
        String uid = objectInputStream.readUTF();
        if (!UID.equals(uid)) {
            throw new ClassNotFoundException();
        }
        long version = objectInputStream.readLong();
        if (VERSION != version) {
            throw new ClassNotFoundException();
        } else {
            /** Verify if the byte stream is empty. */
            if (objectInputStream.available() > 0) {
                // Each field is read only while bytes remain, so a shorter stream leaves the later
                // fields as they were.
                this.mMediaUri = objectInputStream.readUTF();
            }
            if (objectInputStream.available() > 0) {
                this.mParentMediaUri = objectInputStream.readUTF();
            }
            if (objectInputStream.available() > 0) {
                this.mSubMediaItemIndex = objectInputStream.readInt();
            }
            if (objectInputStream.available() > 0) {
                this.mElapsedTime = objectInputStream.readLong();
            }
            if (objectInputStream.available() > 0) {
                this.mLastUpdated = objectInputStream.readLong();
            }
            if (objectInputStream.available() > 0) {
                this.mSubtitleCode = objectInputStream.readUTF();
            }
            if (objectInputStream.available() > 0) {
                this.mSoundtrackCode = objectInputStream.readUTF();
            }
        }
    }

    /**
     * Field order here must match readObject exactly, since the stream carries no field names. The
     * name and version header comes first.
     */
    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {

        objectOutputStream.writeUTF(UID);
        objectOutputStream.writeLong(VERSION);
        objectOutputStream.writeUTF(this.mMediaUri);
        objectOutputStream.writeUTF(this.mParentMediaUri);
        objectOutputStream.writeInt(this.mSubMediaItemIndex);
        objectOutputStream.writeLong(this.mElapsedTime);
        objectOutputStream.writeLong(this.mLastUpdated);
        objectOutputStream.writeUTF(this.mSubtitleCode);
        objectOutputStream.writeUTF(this.mSoundtrackCode);
    }

    /**
     * Milliseconds elapsed time on play
     */
    protected long mElapsedTime = 0;
    /**
     * The media URI of the asset that is bookmarked.
     */
    protected String mMediaUri = "";
    /**
     * The top level media URI of the asset that is bookmarked.
     */
    protected String mParentMediaUri = "";
    /**
     * Index to keep track of the sub media item bookmarked.
     */
    protected int mSubMediaItemIndex = 0;
    /**
     * Whether the bookmark is available.
     */
    protected boolean isAvailable;
    /**
     * Last updated time in milliseconds.
     */
    protected long mLastUpdated = 0;

    /**
     * Indicates subtitle selection during bookmark for video resume.
     */
    protected String mSubtitleCode = "";

    /**
     * Indicates soundtrack selection during bookmark for video resume.
     */
    protected String mSoundtrackCode = "";

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Bookmark)) {
            return false;
        }
        if (object == this) {
            return true;
        }
        Bookmark bookmark = (Bookmark) object;
        // Parent URI, sub-item index and last-updated time play no part, so two bookmarks of the
        // same item at the same position and languages are equal even if saved at different times.
        boolean isSame = mMediaUri.equalsIgnoreCase(bookmark.mMediaUri)
                && mElapsedTime == bookmark.mElapsedTime
                && mSubtitleCode.equalsIgnoreCase(bookmark.mSubtitleCode)
                && mSoundtrackCode.equalsIgnoreCase(bookmark.mSoundtrackCode);
        return isSame;
    }

    public long getElapsedTime() {
        return mElapsedTime;
    }

    public long getLastUpdated() {
        return mLastUpdated;
    }

    public String getMediaUri() {
        return mMediaUri;
    }

    public String getParentMediaUri() {
        return mParentMediaUri;
    }

    /**
     * Get sound tracks
     * 
     * @return current sound track
     */
    public String getSoundtrackCode() {
        return mSoundtrackCode;
    }

    protected int getSubMediaItemIndex() {
        return mSubMediaItemIndex;
    }

    /**
     * Get subtitle
     * 
     * @return current subtitle
     */
    public String getSubtitleCode() {
        return mSubtitleCode;
    }

    @Override
    public int hashCode() {
        int result = caseInsensitiveHash(mMediaUri);
        // result * 37 is done in int, then added to the long elapsed time, and the sum is cut back
        // to its low 32 bits by the cast.
        result = (int) (result * 37 + mElapsedTime);
        result = result * 37 + caseInsensitiveHash(mSubtitleCode);
        result = result * 37 + caseInsensitiveHash(mSoundtrackCode);
        return result;
    }

    /**
     * Folds each character through upper and then lower case, which is the same pair of checks
     * String.equalsIgnoreCase uses. Strings equal under equals therefore hash alike; for example
     * "EN" and "en" both give 31 * 'e' + 'n' = 31 * 101 + 110 = 3241.
     */
    private static int caseInsensitiveHash(String value) {
        int hash = 0;
        for (int i = 0; i < value.length(); i++) {
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(value.charAt(i)));
        }
        return hash;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    /**
     * Overwrites path with this bookmark through writeObject. Failures are only logged and nothing
     * is returned, so callers cannot tell whether the write succeeded.
     */
    public void saveBookmark(String path) {
        File file = new File(path);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(this);
            objectOutputStream.close();
        } catch (FileNotFoundException ex) {
            Log.exception(ex);
        } catch (IOException ex) {
            Log.exception(ex);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ex) {
                    Log.exception(ex);
                }
            }
        }
    }

    protected void setElapsedTime(long elapsedTime) {
        this.mElapsedTime = elapsedTime;
    }

    protected void setLastUpdated(long time) {
        mLastUpdated = time;
    }

    protected void setMediaUri(String MediaUri) {
        this.mMediaUri = MediaUri;
    }

    protected void setParentMediaUri(String parentMediaUri) {
        this.mParentMediaUri = parentMediaUri;
    }

    /**
     * Set sound track
     * 
     * @param trackCode String track code of the sound track
     */
    public void setSoundtrackCode(String trackCode) {
        // Null becomes an empty string because equals and hashCode call methods on this field.
        mSoundtrackCode = (null == trackCode) ? "" : trackCode;
    }

    protected void setSubMediaItemIndex(int mSubMediaItemIndex) {
        this.mSubMediaItemIndex = mSubMediaItemIndex;
    }

    /**
     * Set subtitle
     * 
     * @param subtitleCode String code of the subtitle
     */
    public void setSubtitleCode(String subtitleCode) {
        // Null becomes an empty string because equals and hashCode call methods on this field.
        this.mSubtitleCode = (null == subtitleCode) ? "" : subtitleCode;
    }

    /**
     * Uses the same keys the JSON constructors read. If a put fails, the error is logged and the
     * partly filled object is returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("media_uri", getMediaUri());
            jsonObject.put("parent_media_uri", getParentMediaUri());
            jsonObject.put("sub_item", getSubMediaItemIndex());
            jsonObject.put("elapsed_time", getElapsedTime());
            jsonObject.put("last_updated", getLastUpdated());
            jsonObject.put("subtitle_language", getSubtitleCode());
            jsonObject.put("soundtrack_language", getSoundtrackCode());
        } catch (JSONException e) {
            Log.exception(e);
        }
        return jsonObject;
    }

    public String toJsonString() {
        return toJson().toString();
    }

    /**
     * Lists all seven data fields but not the availability flag.
     */
    @Override
    public String toString() {
        String result = "Bookmark {" + "uri = " + mMediaUri
                + ", parentMediaUri = " + mParentMediaUri
                + ", subMediaItemIndex = " + mSubMediaItemIndex
                + ", elapsedTime = " + mElapsedTime
                + ", lastUpdated = " + mLastUpdated
                + ", subtitle_language = " + mSubtitleCode
                + ", soundtrack_language = " + mSoundtrackCode
                + "}";
        return result;
    }

}
