/*
 * Encrypts strings with AES and writes the ciphertext as text like "[12, -3, 45]", then parses
 * that same form back before decrypting. Both directions build a new Cipher on each call from one
 * key, which is made from the raw bytes of the constructor string.
 */
package app.crypto

import java.security.Key
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts strings with AES and writes the result as a bracketed, comma-separated byte list.
 */
class AesCipher(privateKey: String) {

    private val key: Key = SecretKeySpec(privateKey.toByteArray(), "AES")

    fun decrypt(encryptedData: String): String {
        // Drops the first and last characters, which are the brackets that Arrays.toString writes.
        val text = encryptedData.substring(1, encryptedData.length - 1)
        val arrText: Array<String> = text.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val encrypted = ByteArray(arrText.size) {
            // Each element is parsed as a signed byte, so every value must lie in -128..127.
            arrText[it].trim { c -> c <= ' ' }.toByte()
        }

        val cipher = Cipher.getInstance("AES")
        cipher.init(Cipher.DECRYPT_MODE, key)
        return String(cipher.doFinal(encrypted))
    }

    fun encrypt(data: String): String {
        val input = data.toByteArray()
        val cipher = Cipher.getInstance("AES")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val encrypted = cipher.doFinal(input)
        return Arrays.toString(encrypted)
    }
}
