/*
 * Carries a device's identity, hardware, carrier and OS details as strings in one serializable
 * value.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

/**
 * All fields default to "", so decoding input that lacks any key still succeeds, and default
 * encoder settings omit fields still equal to "".
 */
@Serializable
data class BasicInfoPresentation(
    val udid: String = "",
    val brand: String = "",
    val deviceName: String = "",
    val modelName: String = "",
    val color: String = "",
    val simCard: String = "",
    val eSim: String = "",
    val carrierLockStatus: String = "",
    val carrierLockStatus2: String = "",
    val modelNumber: String = "",
    val bands: String = "",
    val variant: String = "",
    val mpn: String = "",
    val salesRegion: String = "",
    val osVersion: String = "",
    val buildVersion: String = "",
    val totalMemory: String = "",
    val availableMemory: String = "",
    val productionDate: String = "",
    val imei: String = "",
    val imei2: String = "",
    val serialNumber: String = ""
)
