package com.ralrovio.iosdevicetester

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.Serializable

/**
 * Sealed and serializable, so subclasses are encoded with their class name as type discriminator;
 * every new request subclass must also be marked serializable.
 */
@Serializable
sealed class IosDeviceTesterRequest {

    @Serializable
    data class CameraPermissionStatus(
        override val parentProcessId: Long,
    ) : IosDeviceTesterRequest() {
        /**
         * Each request type sets its own time limit.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class Cameras(
        override val parentProcessId: Long,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class DeactivateDevice(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
