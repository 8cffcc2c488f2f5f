/*
 * Serializable holder of a single boolean saying whether camera permission was granted.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
data class MacOSRequestCameraPermission(
    val granted: Boolean
)
