/*
 * Serializable setup status whose three fields all default to null when absent.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
data class IosDeviceSetupStatusInfo(
    val done: Boolean? = null,
    val finishedAllSteps: Boolean? = null,
    val lastExit: String? = null
)
