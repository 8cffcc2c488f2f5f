/*
 * Serializable activation outcome that pairs a status value with a message string.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
data class IosDeviceActivationResult(
    val result: IosDeviceActivationStatus,
    val message: String,
)
