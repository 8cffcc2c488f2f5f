package com.ralrovio.iosdevicetester

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

@Serializable
sealed class IosDeviceTesterRequest {
    abstract val parentProcessId: Long
    /**
     * Each request sets its own limit; both kinds here allow 30 minutes.
     */
    abstract fun timeout(): Duration

    @Serializable
    data class StartCamera(
        override val parentProcessId: Long,
        val cameraId: String,
        val output: String): IosDeviceTesterRequest() {
        override fun timeout(): Duration = 30.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class SysLog(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 30.toDuration(DurationUnit.MINUTES)
    }
}
