/*
 * Serializable test result holding a device udid, its basic info and totalEmptyKeys.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
data class RunTestResponseIOS(
    val udid: String,
    val basicInfo: DeviceBasicInfoIOS,
    val totalEmptyKeys: Int,
)
