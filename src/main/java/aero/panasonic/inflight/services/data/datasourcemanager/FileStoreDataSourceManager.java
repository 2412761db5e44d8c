/*
 * Reads image files from the file system, either as dimensions only or as a full bitmap, through a
 * single shared instance. Each Image first opens the file and decodes only its bounds to learn
 * width and height. getImage then decodes the pixels separately, and toJsonObject exposes the size
 * and path as JSON.
 */
package aero.panasonic.inflight.services.data.datasourcemanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FileStoreDataSourceManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static FileStoreDataSourceManager instance;

    public static FileStoreDataSourceManager getInstance() {
        if (instance == null) {
            instance = new FileStoreDataSourceManager();
        }

        return instance;
    }

    private FileStoreDataSourceManager() {
    }

    /**
     * The file is read twice: first by the Image constructor for its size, which throws
     * IOException if the file cannot be opened, then fully decoded as ARGB_8888. decodeFile
     * returns null when the data cannot be decoded, so the bitmap may be null.
     */
    public Image getImage(String fullyQualifiedName) throws IOException {
        FileStoreDataSourceManager.Image image = new FileStoreDataSourceManager.Image( fullyQualifiedName);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        image.bitmap = BitmapFactory.decodeFile(fullyQualifiedName, opts);
        return image;
    }

    /**
     * Returns size and path only; getBitmap on the result returns null.
     */
    public Image getImageInfo(String fullyQualifiedName) throws IOException {
        return new FileStoreDataSourceManager.Image(fullyQualifiedName);
    }

    public class Image {
        private String src;
        private Bitmap bitmap;
        private int width;
        private int height;

        /**
         * inJustDecodeBounds makes decodeStream read only the header and fill outWidth and
         * outHeight without allocating pixels.
         */
        public Image(String fullQualifiedName) throws IOException {
            InputStream stream = new FileInputStream(fullQualifiedName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
            this.width = options.outWidth;
            this.height = options.outHeight;
            this.src = fullQualifiedName;
            stream.close();
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getSrc() {
            return src;
        }

        /**
         * Produces keys width, height and src; the bitmap is not included.
         */
        public JSONObject toJsonObject() throws JSONException {
            JSONObject object = new JSONObject();
            object.put("width", width);
            object.put("height", height);
            object.put("src", src);
            return object;
        }

        public Bitmap getBitmap() {
            return this.bitmap;
        }
    }
}
