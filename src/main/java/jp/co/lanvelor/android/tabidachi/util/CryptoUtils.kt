package jp.co.lanvelor.android.tabidachi.util

import kotlin.String

import android.util.Base64

import androidx.annotation.VisibleForTesting

import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class CryptoUtils {
    /**
     * String to SHA-256 digest[ByteArray]
     *
     * @param text The string to be SHA-256 encoded
     * @return SHA-256 digest[ByteArray]
     */
    fun sha256(text: String): ByteArray {
        val digest = MessageDigest.getInstance("SHA-256")
        // toByteArray encodes the text as UTF-8, so the same text always gives the same 32-byte
        // digest.
        digest.update(text.toByteArray())

        return digest.digest()
    }

    /**
     * Decode using AES[ByteArray]
     *
     * @param encryptString encrypted data
     * @param key AES Key
     * @param iv initial vector
     * @param cipherMode valid cipherMode
     * @return decoded[ByteArray]
     */
    fun decrypt(encryptString: ByteArray, key: ByteArray, iv: ByteArray, cipherMode: String): ByteArray? {
        // Setup errors such as a bad key length, IV or mode name are thrown from here, outside the
        // try. Only doFinal failures become null.
        val cipher = initCipher(key, iv, cipherMode, false)
        return try {
            // A wrong key or IV, or damaged data, fails here and returns null.
            cipher.doFinal(encryptString)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Coded using AES[ByteArray]
     *
     * @param decryptString The data to be encoded
     * @param key AES Key
     * @param iv initial vector
     * @param cipherMode valid cipherMode
     * @return encrypted[ByteArray]
     */
    fun encrypt(decryptString: ByteArray, key: ByteArray, iv: ByteArray, cipherMode: String): ByteArray? {
        // As in decrypt, only doFinal failures are turned into null; setup errors propagate.
        val cipher = initCipher(key, iv, cipherMode, true)
        return try {
            cipher.doFinal(decryptString)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Base64 Encoding
     *
     * @param basedByteArray Base64 Encoding Data[ByteArray]
     * @return Base64 Encoded Data
     */
    fun base64Encode(basedByteArray: ByteArray): String? {
        return try {
            // NO_WRAP yields a single line with no trailing newline.
            Base64.encodeToString(basedByteArray, Base64.NO_WRAP)
        } catch (e: AssertionError) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Base64 Decode
     *
     * @param base64Data Base64 Encoded Data
     * @return ByteArray Decode[ByteArray]
     */
    fun base64Decode(base64Data: String): ByteArray? {
        return try {
            // DEFAULT accepts line breaks in the input. Malformed Base64 throws
            // IllegalArgumentException and gives null.
            Base64.decode(base64Data, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * URL encoding
     *
     * @param encodedString data to URL encode
     * @return URL encoded data
     */
    fun urlEncode(encodedString: String): String? {
        return try {
            // Form encoding turns a space into "+", e.g. "a b&c" becomes "a+b%26c".
            URLEncoder.encode(encodedString, StandardCharsets.UTF_8.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * URL decode
     *
     * @param decodedString data to URL decoding
     * @return URL decoding data
     */
    fun urlDecode(decodedString: String): String? {
        return try {
            // "+" decodes to a space. An incomplete "%" escape gives null.
            URLDecoder.decode(decodedString, StandardCharsets.UTF_8.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Generation of a 12 byte Initial Vector[ByteArray] using [SecureRandom]
     *
     * @return Initial Vector
     */
    fun generateIv(): ByteArray {
        // Each call gives fresh random bytes. The IV must be stored with the ciphertext, since
        // decrypt needs the same bytes.
        val iv = ByteArray(12)
        val random = SecureRandom()
        random.nextBytes(iv)
        return iv
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun initCipher(key: ByteArray, iv: ByteArray, cipherMode: String, isEncode: Boolean): Cipher {
        // AES keys must be 16, 24 or 32 bytes, or cipher.init throws.
        val secretKey = SecretKeySpec(key, "AES")
        val gcmParameterSpec = IvParameterSpec(iv)
        val cipher = createCipher(cipherMode)
        cipher.init(
            if (isEncode) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE,
            secretKey,
            gcmParameterSpec,
        )
        return cipher
    }

    /**
     * Kept separate so that tests can substitute the Cipher.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun createCipher(cipherMode: String): Cipher = Cipher.getInstance(cipherMode)

    companion object
}
