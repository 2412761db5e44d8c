/*
 * Hands encryption and decryption to an AesCipher that setKey builds, so setKey must run before
 * either call.
 */
package app.crypto

class StringEncryptor {
    private lateinit var encryptor: AesCipher
    fun decrypt(string: String) = encryptor.decrypt(string)
    fun encrypt(string: String) = encryptor.encrypt(string)
    fun setKey(key: String) {
        encryptor = AesCipher(key)
    }
}
