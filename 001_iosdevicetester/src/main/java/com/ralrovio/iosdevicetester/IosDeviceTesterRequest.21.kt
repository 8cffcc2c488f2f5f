package com.ralrovio.iosdevicetester

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

import kotlinx.serialization.Serializable

@Serializable
sealed class IosDeviceTesterRequest {

    /**
     * A function, so it never enters the serialized form.
     */
    abstract fun timeout(): Duration
    abstract val parentProcessId: Long

    @Serializable
    data class UpdateDeviceStatusInfo(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout() = 1.minutes
    }

    @Serializable
    data class ValidatePairDevice(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout() = 1.minutes
    }
}
