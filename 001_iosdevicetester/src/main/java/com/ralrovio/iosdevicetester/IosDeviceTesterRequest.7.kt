package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Each subclass is encoded with its class name as the type discriminator, so renaming or moving
 * one breaks already serialized requests.
 */
@Serializable
sealed class IosDeviceTesterRequest {
    abstract val parentProcessId: Long

    /**
     * Each request type supplies its own deadline.
     */
    abstract fun timeout(): Duration

    @Serializable
    data class EnableAssistiveTouch(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class EnableInvertDisplay(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
