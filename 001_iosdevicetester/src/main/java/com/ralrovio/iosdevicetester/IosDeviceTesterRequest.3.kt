package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Encoded requests carry the subclass name as a type tag, so renaming a subclass changes the wire
 * format.
 */
@Serializable
sealed class IosDeviceTesterRequest {
    abstract val parentProcessId: Long
    /**
     * Each request kind sets its own time limit.
     */
    abstract fun timeout(): Duration

    @Serializable
    data class DeviceLockedStatus(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class DeviceTypeInfo(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
