/*
 * Serializable test status; fields with defaults may be absent from decoded input.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
data class DeviceTestStatus(
    val id: Int = 0,
    val name: String = "",
    val color: Int = 0
)
