/*
 * Serializable enum of four activation outcome constants, encoded by constant name.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
enum class IosDeviceActivationStatus {
    ERROR,
    SUCCESS,
    ID_REQUIRED,
    UNKNOWN_ERROR
}
