package com.ralrovio.iosdevicetester

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.Serializable

@Serializable
sealed class IosDeviceTesterRequest {
    abstract val parentProcessId: Long
    /**
     * Each subtype sets its own limit; both here allow one minute.
     */
    abstract fun timeout(): Duration
    @Serializable
    data class RequestCameraPermission(
        override val parentProcessId: Long,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
    @Serializable
    data class RestartDevice(
        override val parentProcessId: Long,
        val deviceUdid: String
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
