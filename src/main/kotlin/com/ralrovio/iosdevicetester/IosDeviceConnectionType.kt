/*
 * Serializable enum of two connection kinds, USB or network, encoded by name.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
enum class IosDeviceConnectionType {
    USB,
    NETWORK
}
