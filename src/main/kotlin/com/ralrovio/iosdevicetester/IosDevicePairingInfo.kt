/*
 * Carries a device's pairing and readiness flags as a serializable value, where null means
 * unreported.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

/**
 * Defaults make every property optional when decoding, so missing keys become null.
 */
@Serializable
data class IosDevicePairingInfo(
    val isPaired: Boolean? = null,
    val trustComputerRequired: Boolean? = null,
    val passwordRequired: Boolean? = null,
    val unpairRequired: Boolean? = null,
    val developerDiskMounted: Boolean? = null,
    val deviceLocked: Boolean? = null,
)
