/*
 * Serializable wrapper around one integer result, keyed by its property name when encoded.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
data class IosDevicePropertyInfoRaw(
    val lockdowndResult: Int
)
