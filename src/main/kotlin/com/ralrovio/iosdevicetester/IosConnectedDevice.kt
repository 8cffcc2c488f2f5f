/*
 * Serializable data class pairing an iOS device's udid with its connection type.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
data class IosConnectedDevice(
    val udid: String,
    val connectionType: IosDeviceConnectionType,
)
