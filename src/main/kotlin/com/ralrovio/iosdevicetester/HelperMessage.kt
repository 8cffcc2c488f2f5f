/*
 * Serializable pairing of free text with a HelperMessageType tag.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
data class HelperMessage(val message: String, val type: HelperMessageType)
