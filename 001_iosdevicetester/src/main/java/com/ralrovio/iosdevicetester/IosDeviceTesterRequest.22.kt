package com.ralrovio.iosdevicetester

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

// Requests sent to the iOS device tester; each request names its parent process and its own timeout.
@Serializable
sealed class IosDeviceTesterRequest {
    abstract val parentProcessId: Long

    abstract fun timeout(): Duration

    /**
     * Each subclass is serialized with its qualified class name as the type tag, so renaming or
     * moving one changes the wire format.
     */
    @Serializable
    data class WatchDevices(
        override val parentProcessId: Long,
    ) : IosDeviceTesterRequest() {
        /**
         * Thirty minutes, against one minute for a status query.
         */
        override fun timeout(): Duration =
            30.toDuration(DurationUnit.MINUTES)
        companion object
    }

    @Serializable
    data class WirelessChargeStatus(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
        companion object
    }

    companion object
}
