/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text. The constructor builds the key, IV and both ciphers once. Each public
 * method builds a new instance, calls that instance's private encrypt or decrypt, and converts
 * between text and bytes. A null message comes back as null, and any failure is printed and also
 * returns null.
 */
package com.welroria.blueboxife.contenthandler

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * class to handle encryption and decryption
 */
class BBEncryptClass {

    private var encryptCipher: Cipher? = null
    private var decryptCipher: Cipher? = null
    private var secretKeySpec: SecretKeySpec? = null
    private var ivspec: IvParameterSpec? = null

    private val iv = byteArrayOf(0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0)

    init {
        initCipher()
    }

    private fun decrypt(data: ByteArray): ByteArray {
        // Initialising the cipher before each use resets it, so every call is a complete operation
        // with the same key and IV.
        decryptCipher!!.init(Cipher.DECRYPT_MODE, secretKeySpec, ivspec)
        return decryptCipher!!.doFinal(data)
    }

    private fun encrypt(data: ByteArray): ByteArray {
        encryptCipher!!.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivspec)
        // PKCS5 padding rounds the output up to the next 16-byte block, so 5 bytes give 16 and 16
        // bytes give 32.
        return encryptCipher!!.doFinal(data)
    }

    private fun initCipher() {
        val secretString = "PLACEHOLDER_KEY!"
        secretKeySpec = SecretKeySpec(secretString.toByteArray(), "aes")
        encryptCipher = Cipher.getInstance("aes/CBC/PKCS5Padding")
        decryptCipher = Cipher.getInstance("aes/CBC/PKCS5Padding")
        ivspec = IvParameterSpec(iv)
    }

    fun decryptEncodedString(message: String?): String? {
        var decryptedString: String? = message
        try {
            message?.let {
                val bbenc = BBEncryptClass()
                val encrypted = Base64.decode(it, Base64.DEFAULT)
                val decoded = bbenc.decrypt(encrypted)
                decryptedString = String(decoded)
            }
        } catch (e: Exception){
            e.printStackTrace()
            decryptedString = null
        }
        return decryptedString
    }

    fun encryptEncodedString(message: String?): String? {
        var encryptedString: String? = message
        try {
            message?.let {
                val bbenc = BBEncryptClass()
                val encrypted = bbenc.encrypt(it.toByteArray())
                // Base64.DEFAULT adds line breaks to long output, and decoding with DEFAULT
                // ignores them.
                encryptedString =  String(Base64.encode(encrypted, Base64.DEFAULT))
            }
        } catch (e: Exception){
            e.printStackTrace()
            encryptedString = null
        }
        return encryptedString
    }
}
