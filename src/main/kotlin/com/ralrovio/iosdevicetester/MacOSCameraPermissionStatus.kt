/*
 * Serializable holder of one integer camera permission status, not interpreted here.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
data class MacOSCameraPermissionStatus(
    val status: Int
)
