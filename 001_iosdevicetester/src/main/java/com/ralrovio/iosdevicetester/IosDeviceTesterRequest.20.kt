package com.ralrovio.iosdevicetester

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.Serializable

/**
 * Sealed and serializable, so each request is encoded with a type discriminator naming its
 * subclass.
 */
@Serializable
sealed class IosDeviceTesterRequest {

    @Serializable
    data class UpdateBatteryInfo(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        /**
         * Each request type sets its own limit; both shown allow one minute.
         */
        override fun timeout(): Duration =
            1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class UpdateDeviceSetupStatusInfo(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration =
            1.toDuration(DurationUnit.MINUTES)
    }
}
