/*
 * Pairs a camera's name with its id in a kotlinx-serializable data class.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
data class CameraDevice(
    val name: String,
    val id: String,
)
