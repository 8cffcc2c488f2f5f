package com.ralrovio.iosdevicetester

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

/**
 * Sealed and serializable, so each subclass is encoded with its class name as the type
 * discriminator; renaming or moving a subclass changes the serialized form.
 */
@Serializable
sealed class IosDeviceTesterRequest {
    /** The parent process id. */
    abstract val parentProcessId: Long


    /**
     * Each request type supplies its own time limit.
     */
    abstract fun timeout(): Duration

    /**
     * Disables vibration on the device.
     */
    @Serializable
    data class DisableVibration(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout() = 1.toDuration(DurationUnit.MINUTES)
        companion object
    }

    /**
     * Disables visual alerts on the device.
     */
    @Serializable
    data class DisableVisualAlerts(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout() = 1.toDuration(DurationUnit.MINUTES)
        companion object
    }

    companion object
}
