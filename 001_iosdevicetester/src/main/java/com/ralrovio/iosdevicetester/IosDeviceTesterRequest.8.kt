package com.ralrovio.iosdevicetester

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.Serializable

// Requests sent to the iOS device tester. EnableVibration and EnableVisualAlerts each carry
// a process id and a device UDID and use a one-minute timeout.
@Serializable
sealed class IosDeviceTesterRequest {
    /**
     * Request to enable vibration feedback on device.
     */
    @Serializable
    data class EnableVibration(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        /**
         * Fixed one-minute (60 s) limit, the same for every device; EnableVisualAlerts repeats it,
         * so change both if they must match.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * Request to enable visual alerts on device.
     */
    @Serializable
    data class EnableVisualAlerts(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        /**
         * Same 60-second limit as EnableVibration, set separately, so editing one leaves the other
         * unchanged.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
