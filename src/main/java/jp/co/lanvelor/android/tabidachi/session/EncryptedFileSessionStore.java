/*
 * Stores string values as encrypted Base64 text, one file per key, in a given directory. Each read
 * or write builds a new AES cipher from a secret key kept in a password-protected key store file
 * named "secretKey" in the same directory. The key store is reloaded from that file on every call.
 * When no entry exists under the alias, a new 128-bit key is generated and the store is saved
 * back. write encrypts the UTF-8 bytes, Base64-encodes them and overwrites the file; read reverses
 * those steps; delete removes the file.
 */
package jp.co.lanvelor.android.tabidachi.session;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Scanner;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import jp.co.lanvelor.android.tabidachi.util.Closeable;
import jp.co.lanvelor.android.tabidachi.util.SimpleOptional;
import app.strings2.EncodedStrings;

public class EncryptedFileSessionStore implements SessionStore {
    private File directory;
    /**
     * This is read on every key load rather than cached, and it is public and static, so a change
     * applies to every instance from the next read or write on.
     */
    public static String keystorePassword = EncodedStrings.firstEncodedText();
    public static String keyAlias = EncodedStrings.secondEncodedText();
    private KeyStore keyStore;

    /**
     * @param directory　{@code SessionStore}が使用するキーストア、データファイルが保存されるディレクトリ。
     */
    public EncryptedFileSessionStore(File directory) throws IOException {
        try {
            this.directory = directory;
            // Only the key store object is created here; its contents are loaded from disk later,
            // on each key lookup. A missing provider for this type reaches callers as IOException.
            keyStore = KeyStore.getInstance("BouncyCastle");
        } catch (KeyStoreException e) {
            throw new IOException(e);
        }
    }

    private Cipher createCipher(int opmode) throws IOException {
        try {
            // A fresh cipher is made for each read and write, so the key store file is also reread
            // each time.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(opmode, loadSecretKey());
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private byte[] decodeBase64(String s) {
        // With the DEFAULT flags, decoding accepts the line breaks that encodeBase64 inserts.
        return Base64.decode(s, Base64.DEFAULT);
    }

    private String encodeBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    private static SecretKey generateKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(128, new SecureRandom());
        return keyGenerator.generateKey();
    }

    private SecretKey loadSecretKey() throws GeneralSecurityException, IOException {
        char[] password = keystorePassword.toCharArray();
        KeyStore.ProtectionParameter protectionParameter = new KeyStore.PasswordProtection(password);

        File file = new File(directory, "secretKey");
        // Loading must come before getEntry, which throws on a key store that was never loaded; it
        // also picks up a key saved by an earlier call.
        loadKeyStore(password, file);

        KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry) keyStore.getEntry(keyAlias, protectionParameter);

        // A null entry means the alias is absent, as on first use with no file yet; the new key is
        // saved so later calls find it.
        if (secretKeyEntry == null) {
            secretKeyEntry = createSecretKeyEntry(protectionParameter, file, password);
        }

        return secretKeyEntry.getSecretKey();
    }

    private void loadKeyStore(char[] password, File file) throws IOException, GeneralSecurityException {
        if (!file.exists()) {
            // With no file yet, the store starts empty instead of failing.
            keyStore.load(null);
        } else {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // A wrong password or a damaged file makes load throw, and the exception reaches
                // callers instead of a new key being made.
                keyStore.load(fis, password);
            } finally {
                Closeable.close(fis);
            }
        }
    }

    private KeyStore.SecretKeyEntry createSecretKeyEntry(KeyStore.ProtectionParameter protectionParameter, File keyStoreFile, char[] password) throws GeneralSecurityException, IOException {
        KeyStore.SecretKeyEntry secretKeyEntry;
        SecretKey secretKey = generateKey();
        secretKeyEntry = new KeyStore.SecretKeyEntry(secretKey);
        // The entry is added in memory first, then the whole store is written over the file so the
        // key persists.
        keyStore.setEntry(keyAlias, secretKeyEntry, protectionParameter);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(keyStoreFile);
            keyStore.store(fos, password);
        } finally {
            Closeable.close(fos);
        }

        return secretKeyEntry;
    }

    @Override
    public SimpleOptional<String> read(String key) throws IOException {
        // The key is used directly as the file name inside the directory.
        File file = new File(directory, key);
        // A missing file is reported as an empty result, not an error, and the key store is never
        // touched.
        if (!file.exists()) {
            return SimpleOptional.empty();
        }

        Cipher cipher = createCipher(Cipher.DECRYPT_MODE);
        String value;
        FileInputStream fis = null;
        try {
            try {
                fis = new FileInputStream(file);
                // The "\A" delimiter matches only at the start of input, so next() returns the
                // whole file as one token; an empty file makes next() throw
                // NoSuchElementException.
                Scanner scanner = new Scanner(fis).useDelimiter("\\A");
                value = scanner.next();

                byte[] rawBytes = decodeBase64(value);
                // Data encrypted with another key or altered on disk fails here and is rethrown as
                // IOException.
                byte[] bytes = cipher.doFinal(rawBytes);
                value = new String(bytes, "UTF-8");
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        } finally {
            Closeable.close(fis);
        }

        return SimpleOptional.of(value);
    }

    @Override
    public void write(String key, String value) throws IOException {
        // The cipher is prepared before the file is opened, so a key store failure leaves an
        // existing value file untouched.
        Cipher cipher = createCipher(Cipher.ENCRYPT_MODE);

        File file = new File(directory, key);

        FileOutputStream fos = null;
        try {
            try {
                byte[] rawBytes = value.getBytes("UTF-8");
                byte[] bytes = cipher.doFinal(rawBytes);
                String encoded = encodeBase64(bytes);

                // Opening the stream truncates any existing file, replacing the previous value for
                // this key.
                fos = new FileOutputStream(file);
                fos.write(encoded.getBytes());
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        } finally {
            Closeable.close(fos);
        }
    }

    @Override
    public void delete(String key) {
        File file = new File(directory, key);
        // The boolean result is ignored, so deleting a key with no file does nothing and reports
        // nothing.
        file.delete();
    }

}
