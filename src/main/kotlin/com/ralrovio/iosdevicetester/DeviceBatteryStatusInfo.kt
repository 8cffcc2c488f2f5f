/*
 * Models iOS and Android battery readings as one serializable sealed hierarchy, so callers can
 * read shared fields through the base type. Each subclass adds its own fields and a getStatus that
 * turns nullable readings into per-check Booleans and folds them into a three-way verdict.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class DeviceBatteryStatusInfo {
    abstract val temperature: Int?
    abstract val batteryLevel: Int?
    abstract val chargeTimes: Int?
    abstract val lastUpdated: String?

    @Serializable
    data class IOS(
        override val temperature: Int? = null,
        override val batteryLevel: Int? = null,
        override val chargeTimes: Int? = null,
        override val lastUpdated: String? = null,
        val chargeMode: Boolean? = null,
        val batteryHealth: Int? = null
    ) : DeviceBatteryStatusInfo() {
        // true if every check passes, null if any check has no data, false if any check fails
        fun getStatus(): Boolean? {
            // Health from 85 to 100 inclusive passes, and a missing reading gives a null check
            // rather than a failure.
            val healthStatus = batteryHealth?.let { it in 85..100 }
            val temperatureStatus = temperature?.let { it <= 4000 }
            // Zero charge times passes only when health is exactly 100, so chargeTimes 0 with
            // health 90 or null fails.
            val chargeTimesStatus = chargeTimes?.let { it > 0 || (it == 0 && batteryHealth == 100) }

            val statuses = listOf(healthStatus, temperatureStatus, chargeTimesStatus)
            return when {
                statuses.all { it == true } -> true
                // Missing data is checked before failure, so health 90, temperature 5000 and no
                // charge times yields null, not false.
                statuses.any { it == null } -> null
                statuses.any { it == false } -> false
                else -> null
            }
        }
    }

    /**
     * Input keys level and chargeCounter fill the shared batteryLevel and chargeTimes.
     */
    @Serializable
    data class Android(
        override val temperature: Int? = null,

        @SerialName("level")
        override val batteryLevel: Int? = null,

        @SerialName("chargeCounter")
        override val chargeTimes: Int? = null,

        override val lastUpdated: String? = null,
        val status: AndroidChargeStatus? = null,
        val health: AndroidBatteryHealth? = null
    ) : DeviceBatteryStatusInfo() {
        // true if every check passes, null if any check has no data, false if any check fails
        fun getStatus(): Boolean? {
            val healthStatus = health?.let { it == AndroidBatteryHealth.GOOD }
            val temperatureStatus = temperature?.let { it <= 4000 }

            val statuses = listOf(healthStatus, temperatureStatus)
            return when {
                statuses.all { it == true } -> true
                statuses.any { it == null } -> null
                statuses.any { it == false } -> false
                else -> null
            }
        }
    }
}
