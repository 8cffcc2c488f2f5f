package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/**
 * Serialization tags each request with its subclass's qualified name, so renaming or moving a
 * subclass changes the encoded form.
 */
@Serializable
sealed class IosDeviceTesterRequest {

    abstract val parentProcessId : Long
    /**
     * The timeout for this request.
     */
    abstract fun timeout(): Duration

    @Serializable
    data class EnterRecovery(
        override val parentProcessId : Long,
        val deviceUdid : String
    ) : IosDeviceTesterRequest() {
        override fun timeout() = 1.minutes
    }

    @Serializable
    data class EraseDevice(
        override val parentProcessId : Long,
        val deviceUdid : String
    ) : IosDeviceTesterRequest() {
        override fun timeout() = 1.minutes
    }

}
