/*
 * Stores strings as files named by key under a directory, encrypted with an AES key kept in a
 * password-protected BouncyCastle key store file in that same directory. A write encrypts the
 * UTF-8 bytes and Base64-encodes the ciphertext; a read reverses these steps. Every read and write
 * builds a fresh cipher, which reloads the key store from disk and, if the key entry is missing,
 * creates and saves one. Security exceptions are rethrown wrapped in IOException.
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

/**
 * This class encrypts content and stores it to a file
 */
public class EncryptedFileStorage implements FileStorage {

  private File filesDir;
  private KeyStore keyStore;

  public EncryptedFileStorage(File filesDir) throws IOException {
    try {
      this.filesDir = filesDir;
      // Only the store type is obtained here; it stays unloaded until getSecretKey calls
      // loadKeyStore.
      this.keyStore = KeyStore.getInstance("BouncyCastle");
    } catch (KeyStoreException e) {
      throw new IOException(e);
    }
  }

  @Override
  public void write(String key, String content) throws IOException {
    Cipher cipher = buildCipher(Cipher.ENCRYPT_MODE);
    File file = new File(filesDir, key);

    FileOutputStream outputStream = null;
    try {
      // The steps run in order: UTF-8 bytes, then encryption, then Base64 text, then that text's
      // bytes. Base64.DEFAULT inserts line breaks, which decode64 accepts.
      byte[] encrypted = encode64(cipher.doFinal(content.getBytes("UTF-8"))).getBytes();
      // FileOutputStream truncates an existing file, so a write replaces the earlier content for
      // that key.
      outputStream = new FileOutputStream(file);
      outputStream.write(encrypted);
    } catch (GeneralSecurityException e) {
      throw new IOException(e);
    } finally {
      Closeable.close(outputStream);
    }
  }

  @Override
  public SimpleOptional<String> read(String key) throws IOException {
    File file = new File(filesDir, key);
    // An absent file yields an empty result; the check runs before the cipher is built, so reading
    // an absent key never creates a key store.
    if (!file.exists()) {
      return SimpleOptional.empty();
    }
    Cipher cipher = buildCipher(Cipher.DECRYPT_MODE);

    FileInputStream inputStream = null;
    try {
      inputStream = new FileInputStream(file);
      // The "\\A" delimiter makes Scanner return the whole file as one token; an empty file has no
      // token, so next throws NoSuchElementException.
      String encrypted = new Scanner(inputStream).useDelimiter("\\A").next();
      return SimpleOptional.of(new String(cipher.doFinal(decode64(encrypted)), "UTF-8"));
    } catch (GeneralSecurityException e) {
      throw new IOException(e);
    } finally {
      Closeable.close(inputStream);
    }
  }

  @Override
  public void delete(String key) {
    // The boolean result is ignored, so deleting an absent key raises no error.
    new File(filesDir, key).delete();
  }

  private String encode64(byte[] bytes) {
    return Base64.encodeToString(bytes, Base64.DEFAULT);
  }

  private byte[] decode64(String encoded) {
    return Base64.decode(encoded, Base64.DEFAULT);
  }

  private Cipher buildCipher(int operationMode) throws IOException {
    try {
      // The same "AES" transformation string is used for both modes, so read and write get the
      // provider's same default mode and padding.
      Cipher cipher = Cipher.getInstance("AES");
      cipher.init(operationMode, getSecretKey());
      return cipher;
    } catch (GeneralSecurityException e) {
      throw new IOException(e);
    }
  }

  private SecretKey getSecretKey() throws GeneralSecurityException, IOException {
    char[] password = "KEYSTORE_PASSWORD_PLACEHOLDER".toCharArray();
    KeyStore.ProtectionParameter protectionParameter = new KeyStore.PasswordProtection(password);

    // The key store file sits beside the data files in filesDir.
    File secretKeyStoreFile = new File(filesDir, "secretKey");
    loadKeyStore(password, secretKeyStoreFile);

    // The alias here matches the one used in storeNewSecretKeyEntry; getEntry returns null when it
    // is absent, which leads to a new key being created.
    KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry) keyStore.getEntry("tabidachi4secretKey", protectionParameter);

    if (secretKeyEntry == null) {
      secretKeyEntry = storeNewSecretKeyEntry(protectionParameter, secretKeyStoreFile, password);
    }

    return secretKeyEntry.getSecretKey();
  }

  private void loadKeyStore(char[] password, File secretKeyStoreFile) throws IOException, GeneralSecurityException {
    if (!secretKeyStoreFile.exists()) {
      // With no file yet, load(null) starts an empty in-memory store.
      keyStore.load(null);
      return;
    }
    FileInputStream secretKeyInputStream = null;
    try {
      secretKeyInputStream = new FileInputStream(secretKeyStoreFile);
      keyStore.load(secretKeyInputStream, password);
    } finally {
      Closeable.close(secretKeyInputStream);
    }
  }

  private KeyStore.SecretKeyEntry storeNewSecretKeyEntry(KeyStore.ProtectionParameter protectionParameter, File secretKeyStoreFile, char[] password) throws GeneralSecurityException, IOException {
    // Store new secret key inside keystore
    SecretKey secretKey = generateKey();
    KeyStore.SecretKeyEntry secretKeyEntry = new KeyStore.SecretKeyEntry(secretKey);
    keyStore.setEntry("tabidachi4secretKey", secretKeyEntry, protectionParameter);

    // Store the secret key store in a file so that we can use it to retrieve the key next time
    FileOutputStream fileOutputStream = null;
    try {
      fileOutputStream = new FileOutputStream(secretKeyStoreFile);
      // The whole store is written with the same password, so the next loadKeyStore finds the new
      // entry.
      keyStore.store(fileOutputStream, password);
    } finally {
      Closeable.close(fileOutputStream);
    }

    return secretKeyEntry;
  }

  private static SecretKey generateKey() throws NoSuchAlgorithmException {
    // Generate a 128-bit AES key
    KeyGenerator keyGen = KeyGenerator.getInstance("AES");
    // A 128-bit key seeded from a new SecureRandom.
    keyGen.init(128, new SecureRandom());
    return keyGen.generateKey();
  }
}
