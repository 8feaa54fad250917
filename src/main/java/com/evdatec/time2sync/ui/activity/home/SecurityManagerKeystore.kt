/*
 * Encrypts a username and password pair with an AES key held in the Android Keystore, and reverses
 * it. encryptCredentials joins the two values with a colon, encrypts them in CBC mode, and returns
 * Base64 of the IV followed by the ciphertext. decryptCredentials splits that layout back apart
 * and decrypts with the same key. retrieveCredentials wraps decryption so that null input or any
 * exception gives null after logging. Both directions look up the key by one alias and create it
 * on first use.
 */
package com.evdatec.time2sync.ui.activity.home

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log

import java.nio.charset.Charset
import java.security.KeyStore

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class SecurityManagerKeystore{
    companion object {
        private const val KEYSTORE_PROVIDER = "AndroidKeyStore"
        private const val ALIAS = "POSCredentialsKey"
        private const val TRANSFORMATION = "AES/CBC/PKCS7Padding"
    }

    /**
     * Returns the key stored under ALIAS, creating it only when the alias is absent, so encryption
     * and decryption in later app runs share one key; it needs no user authentication to be used.
     */
    private fun generateKey(): SecretKey {
        // The AndroidKeyStore instance must be loaded with null before containsAlias or getKey can
        // be called on it.
        val keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER).apply { load(null) }

        if (!keyStore.containsAlias(ALIAS)) {
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_PROVIDER)
            keyGenerator.init(
                KeyGenParameterSpec.Builder(
                    ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(false)
                    .build()
            )
            return keyGenerator.generateKey()
        } else {
            return keyStore.getKey(ALIAS, null) as SecretKey
        }
    }

    fun encryptCredentials(username: String, password: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        val secretKey = generateKey()
        // No IV is passed, so the provider picks one; it has to be read back and stored beside the
        // ciphertext for decryption.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        val iv = cipher.iv
        // decryptCredentials splits at the first colon, so a colon inside the username moves the
        // split point.
        val credentials = "$username:$password"
        val encryptedBytes = cipher.doFinal(credentials.toByteArray(Charset.forName("UTF-8")))

        // Combine the IV and encrypted bytes into one byte array, then encode to Base64
        val combined = ByteArray(iv.size + encryptedBytes.size)
        System.arraycopy(iv, 0, combined, 0, iv.size)
        System.arraycopy(encryptedBytes, 0, combined, iv.size, encryptedBytes.size)
        return Base64.encodeToString(combined, Base64.DEFAULT)
    }

    fun decryptCredentials(encryptedData: String): List<String> {
        val combined = Base64.decode(encryptedData, Base64.DEFAULT)
        // Takes the first 16 bytes as the IV, matching encryptCredentials' layout; for example, 48
        // decoded bytes give a 16-byte IV and 32 bytes of ciphertext.
        val iv = ByteArray(16)  // AES block size
        // Input shorter than 16 bytes makes this size negative and throws, which
        // retrieveCredentials catches.
        val encryptedBytes = ByteArray(combined.size - iv.size)
        System.arraycopy(combined, 0, iv, 0, iv.size)
        System.arraycopy(combined, iv.size, encryptedBytes, 0, encryptedBytes.size)

        val cipher = Cipher.getInstance(TRANSFORMATION)
        val secretKey = generateKey()
        cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))
        val decryptedBytes = cipher.doFinal(encryptedBytes)

        // Splits on the first ':' only and drops trailing empty parts, so an empty password yields a
        // one-element list.
        return String(decryptedBytes, Charset.forName("UTF-8")).split(":", limit = 2).dropLastWhile { it.isEmpty() }
    }

    /**
     * Gives null both for null input and for any failure in Base64 decoding or decryption, so
     * callers can tell these apart only through the log.
     */
    fun retrieveCredentials(encryptedCredentials: String?): List<String>? {
        try {
            return encryptedCredentials?.let { decryptCredentials(it) } ?: run {
                Log.e("BaseActivity", "Encrypted credentials are null")
                null
            }
        } catch (e: Exception) {
            Log.e("BaseActivity", "Decryption Error: ${e.message}")
            return null
        }
    }

}
