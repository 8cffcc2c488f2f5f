package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Sealed set of device request types.
// DisableVoiceOver and DisableWifiConnections each carry a parent process id and a device UDID,
// with a one-minute timeout.
@Serializable
sealed class IosDeviceTesterRequest {
    abstract val parentProcessId: Long
    /**
     * Declared as a function, not a property, so the timeout is never written into the serialized
     * request.
     */
    abstract fun timeout(): Duration

    /**
     * The sealed serializer tags each subclass by its qualified name, so renaming or moving it
     * changes the encoded form.
     */
    @Serializable
    data class DisableVoiceOver(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout() = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class DisableWifiConnections(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout() = 1.toDuration(DurationUnit.MINUTES)
    }
}
