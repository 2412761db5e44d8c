package app.drawable;

import android.content.Context;

import com.tornemex.adr.ADRManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.crypto.AesCipher;

/**
 * Files of the reader's documents: the local folder of a streamed document (under the app's cache
 * folder, one per document uuid), reading their metadata and removing them.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    private static File cacheRoot() {
        Context context = ADRManager.ADRManagerInstance.getInstance().getSetupParameter().getContext();
        return new File(context.getCacheDir(), "adr");
    }

    public static String documentPathForUuid(String uuid) {
        return new File(cacheRoot(), uuid).getPath();
    }

    /** The document's cache folder, created when missing; null when it can't be created. */
    public static String getDocumentCacheFolder(String uuid) {
        File folder = new File(cacheRoot(), uuid);
        return (folder.isDirectory() || folder.mkdirs()) ? folder.getPath() : null;
    }

    public static String readFile(String folder, String fileName) {
        try {
            return new String(Files.readAllBytes(new File(folder, fileName).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger2.error("StorageUtils", "Can't read " + fileName + ": " + e.getLocalizedMessage());
            return null;
        }
    }

    /** Reads the file and, when the document has an encryption key, decrypts it with that key. */
    public static String readDecryptedFile(String path, String encryptionKey) throws IOException {
        String content = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        return encryptionKey == null || encryptionKey.isEmpty() ? content : new AesCipher(encryptionKey).decrypt(content);
    }

    /**
     * The password a PDF opens with. Documents this app stores carry none, so this is null and the
     * engine asks through its password callback when a document needs one.
     */
    public static String resolvePassword(String streamName, String fileName) {
        return null;
    }

    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
