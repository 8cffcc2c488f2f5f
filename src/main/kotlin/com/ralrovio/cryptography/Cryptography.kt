/*
 * Encrypts text with AES-GCM. The key is built lazily on the first call to encrypt, so the
 * environment variable is read at that moment and later changes to it have no effect. Each call
 * draws a new IV from one shared SecureRandom, so equal texts give different outputs.
 */
package com.ralrovio.cryptography

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-GCM encryption with a 256-bit key taken from the SHA-256 of the passphrase in the
 * environment variable IOS_DEVICE_TESTER_LOG_KEY, or of a default one when it is not set.
 */
object Cryptography {

    private const val KEY_SETTING = "IOS_DEVICE_TESTER_LOG_KEY"
    private const val DEFAULT_PASSPHRASE = "ios-device-tester-logs"
    private const val IV_BYTES = 12
    private const val TAG_BITS = 128

    private val random = SecureRandom()

    /**
     * SHA-256 always yields 32 bytes, which makes the key AES-256 whatever the passphrase length.
     */
    private val key by lazy {
        val passphrase = System.getenv(KEY_SETTING) ?: DEFAULT_PASSPHRASE
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(passphrase.toByteArray()), "AES")
    }

    /**
     * The result is a fresh random IV followed by the ciphertext and its tag; null when encryption
     * fails.
     */
    fun encrypt(text: String): ByteArray? = try {
        val iv = ByteArray(IV_BYTES).also(random::nextBytes)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(TAG_BITS, iv))
        // In GCM mode doFinal appends the 16-byte tag, so "abc" gives 12 + 3 + 16 = 31 bytes. The
        // IV goes in front because decryption needs it.
        iv + cipher.doFinal(text.toByteArray())
    } catch (e: Exception) {
        null
    }
}
