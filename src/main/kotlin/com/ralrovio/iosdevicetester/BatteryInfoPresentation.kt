/*
 * Carries battery readings as optional display strings that can be serialized with
 * kotlinx.serialization.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a partly filled instance can still be built, and missing keys
 * decode to null.
 */
@Serializable
data class BatteryInfoPresentation(
    val lastUpdated: String? = null,

    // Battery information
    val batteryLevel: String? = null,
    val chargeMode: String? = null,
    val chargeTimes: String? = null,
    val temperatureC: String? = null,
    val temperatureF: String? = null,
    val batteryHealth: String? = null,
)
