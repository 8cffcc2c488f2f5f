/*
 * Carries device status values as plain strings for kotlinx serialization, with each field
 * defaulting to an empty string.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

/**
 * Because every property has a default, decoding succeeds even when the input omits any field.
 */
@Serializable
data class DeviceStatusInfoPresentation(
    val deviceMode: String = "",
    val activationState: String = "",
    val simTray: String = "",
    val simCard: String = "",
    val simTray2: String = "",
    val simCard2: String = "",
    val dataWipe: String = "",
    val imeiCheck: String = "",
    val imeiCheck2: String = "",
    val rooted: String = ""
)
