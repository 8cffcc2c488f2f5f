package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Serialized polymorphically by class name, so renaming or moving a subclass changes the encoded
 * form.
 */
@Serializable
sealed class IosDeviceTesterRequest {

    abstract val parentProcessId: Long

    /**
     * Each request type sets its own limit; both types here allow one minute.
     */
    abstract fun timeout(): Duration

    @Serializable
    data class UnpairDevice(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class UpdateAccountLocksInfo(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
