/*
 * Encrypts an ID and password with an AES key kept in the Android Keystore, stores them in a text
 * file in the app's files directory, and reads and decrypts them again. Both public methods first
 * get the key through initializeKeystore, which creates it under a fixed alias on first use, so
 * either can be called first. saveCredentials writes four Base64 lines in a fixed order, and
 * getCredentials depends on that same order. Errors are logged and swallowed: saving returns
 * quietly and reading returns null.
 */
package com.evdatec.time2sync.ui.activity.home

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * Holds no state between calls: each call reloads the keystore and rereads or rewrites the file.
 */
object KeystoreManager {
    private const val KEY_ALIAS = "MyKeyAlias"
    private const val KEYSTORE_PROVIDER = "AndroidKeyStore"
    private const val TRANSFORMATION = "AES/CBC/PKCS7Padding"
    private const val KEYSTORE_FILE_NAME = "credentialsStore.keystore"
    private const val TAG = "KeystoreManager"

    /**
     * Returns the AES key stored under KEY_ALIAS, creating a 256-bit CBC/PKCS7 key first if the
     * alias is absent. It returns null if the entry is not a SecretKey or any step throws. Because
     * the alias is fixed, all calls share one key, and a key created anew cannot decrypt files
     * written under an earlier one.
     */
    private fun initializeKeystore(): SecretKey? {
        return try {
            // The AndroidKeyStore provider takes no input stream, but load(null) must still run
            // before the store is queried.
            val keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER).apply { load(null) }
            Log.d(TAG, "Keystore loaded successfully")
            if (!keyStore.containsAlias(KEY_ALIAS)) {
                Log.d(TAG, "Key alias not found, generating new key")
                val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_PROVIDER)
                // Requiring randomized encryption means callers cannot supply their own IV, so
                // every ENCRYPT init creates a fresh IV, which saveCredentials reads back from
                // cipher.iv.
                val parameterSpec = KeyGenParameterSpec.Builder(
                    KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setKeySize(256)
                    .setRandomizedEncryptionRequired(true)
                    .setUserAuthenticationRequired(false)
                    .build()
                keyGenerator.init(parameterSpec)
                keyGenerator.generateKey()
                Log.d(TAG, "New key generated successfully")
            } else {
                Log.d(TAG, "Key alias found, using existing key")
            }
            // Keystore keys have no entry password, so null is passed; the as? cast gives null
            // rather than throwing when the entry is some other key type.
            val secretKey = keyStore.getKey(KEY_ALIAS, null) as? SecretKey
            if (secretKey == null) {
                Log.e(TAG, "Failed to retrieve secret key from Keystore")
            } else {
                Log.d(TAG, "Secret key retrieved successfully")
            }
            secretKey
        } catch (e: Exception) {
            Log.e(TAG, "Error initializing Keystore: ${e.message}", e)
            null
        }
    }

    /**
     * Encrypts the ID and the password separately, then replaces the file with four lines: ID IV,
     * ID ciphertext, password IV, password ciphertext. If no key is available, nothing is written.
     */
    fun saveCredentials(id: String, password: String, context: Context) {
        try {
            val secretKey = initializeKeystore() ?: run {
                Log.e(TAG, "Secret key is null, cannot proceed with encryption")
                return
            }

            // The CBC IV is 16 bytes, and the ciphertext is the UTF-8 length rounded up to the
            // next multiple of 16. For example, a 7-byte ID gives 16 bytes, while a 16-byte ID
            // gives 32, because PKCS7 always adds at least one padding byte.
            val idCipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, secretKey) }
            val idBytes = id.toByteArray(Charsets.UTF_8)
            val encryptedId = idCipher.doFinal(idBytes)
            val idIv = idCipher.iv
            // NO_WRAP keeps each encoded value on a single line, so the newline-separated file
            // format stays parseable.
            val ivIdEncoded = Base64.encodeToString(idIv, Base64.NO_WRAP)
            val encryptedIdEncoded = Base64.encodeToString(encryptedId, Base64.NO_WRAP)
            Log.d(TAG, "Saving - IV_ID: $ivIdEncoded (length: ${idIv.size}), ENC_ID: $encryptedIdEncoded (length: ${encryptedId.size})")

            // A second init gives the password its own IV, independent of the ID's IV.
            val pwCipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, secretKey) }
            val pwBytes = password.toByteArray(Charsets.UTF_8)
            val encryptedPw = pwCipher.doFinal(pwBytes)
            val pwIv = pwCipher.iv
            val ivPwEncoded = Base64.encodeToString(pwIv, Base64.NO_WRAP)
            val encryptedPwEncoded = Base64.encodeToString(encryptedPw, Base64.NO_WRAP)
            Log.d(TAG, "Saving - IV_PW: $ivPwEncoded (length: ${pwIv.size}), ENC_PW: $encryptedPwEncoded (length: ${encryptedPw.size})")

            val keystoreFile = File(context.filesDir, KEYSTORE_FILE_NAME)
            // The old file is deleted before the write, so an exception thrown while writing
            // leaves no file instead of the previous one.
            keystoreFile.delete()
            // use closes the stream even when a write throws.
            FileOutputStream(keystoreFile).use { outputStream ->
                outputStream.write((ivIdEncoded + "\n").toByteArray(Charsets.UTF_8))
                outputStream.write((encryptedIdEncoded + "\n").toByteArray(Charsets.UTF_8))
                outputStream.write((ivPwEncoded + "\n").toByteArray(Charsets.UTF_8))
                outputStream.write((encryptedPwEncoded + "\n").toByteArray(Charsets.UTF_8))
            }
            val fileContent = keystoreFile.readText()
            Log.d(TAG, "File content after save:\n$fileContent")

            Log.d(TAG, "Credentials saved successfully to ${keystoreFile.absolutePath}")
        } catch (e: Exception) {
            Log.e(TAG, "Error saving credentials: ${e.message}", e)
        }
    }

    /**
     * Returns the decrypted (id, password) pair. It returns null when there is no key, no file,
     * fewer than four non-blank lines, or any decode or decrypt step throws.
     */
    fun getCredentials(context: Context): Pair<String, String>? {
        return try {
            val secretKey = initializeKeystore() ?: run {
                Log.e(TAG, "Secret key is null, cannot proceed with decryption")
                return null
            }

            val keystoreFile = File(context.filesDir, KEYSTORE_FILE_NAME)
            if (!keystoreFile.exists()) {
                Log.w(TAG, "Keystore file not found at ${keystoreFile.absolutePath}")
                return null
            }

            val fileContent = keystoreFile.readText()
            Log.d(TAG, "File content before parsing:\n$fileContent")
            // The trailing newline leaves an empty last entry, which the blank filter drops. Four
            // written lines therefore give a list of size 4; if there are extra lines, only the
            // first four are used.
            val lines = fileContent.split("\n").filter { it.isNotBlank() }
            if (lines.size < 4) {
                Log.w(TAG, "Invalid keystore file format: expected 4 lines, got ${lines.size}. Content: $fileContent")
                return null
            }

            // Destructuring a List takes elements 0 to 3, in the order saveCredentials wrote them.
            val (ivIdEncoded, encryptedIdEncoded, ivPwEncoded, encryptedPwEncoded) = lines
            Log.d(TAG, "Parsed lines - IV_ID: $ivIdEncoded, ENC_ID: $encryptedIdEncoded, IV_PW: $ivPwEncoded, ENC_PW: $encryptedPwEncoded")

            val ivId = Base64.decode(ivIdEncoded, Base64.NO_WRAP)
            val encryptedId = Base64.decode(encryptedIdEncoded, Base64.NO_WRAP)
            val ivPw = Base64.decode(ivPwEncoded, Base64.NO_WRAP)
            val encryptedPw = Base64.decode(encryptedPwEncoded, Base64.NO_WRAP)

            if (ivId == null || encryptedId == null || ivPw == null || encryptedPw == null) {
                Log.w(TAG, "Failed to decode: IV_ID=$ivIdEncoded, ENC_ID=$encryptedIdEncoded, IV_PW=$ivPwEncoded, ENC_PW=$encryptedPwEncoded")
                return null
            }

            Log.d(TAG, "Decoded lengths - IV_ID: ${ivId.size}, ENC_ID: ${encryptedId.size}, IV_PW: ${ivPw.size}, ENC_PW: ${encryptedPw.size}")

            // Each ciphertext is decrypted with the IV stored just before it. doFinal strips the
            // PKCS7 padding, so the string gets back its original UTF-8 length.
            val idCipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(ivId)) }
            val decryptedId = String(idCipher.doFinal(encryptedId), Charsets.UTF_8)

            val pwCipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(ivPw)) }
            val decryptedPassword = String(pwCipher.doFinal(encryptedPw), Charsets.UTF_8)

            Log.d(TAG, "Decryption successful")
            Pair(decryptedId, decryptedPassword)
        } catch (e: Exception) {
            Log.e(TAG, "Error retrieving credentials: ${e.message}", e)
            null
        }
    }
}
