/*
 * Returns the standard padded Base64 encoding of bytes, as bytes.
 */
package com.ralrovio.base64

object Base64 {

    fun encode(bytes: ByteArray): ByteArray = java.util.Base64.getEncoder().encode(bytes)
}
