package com.ralrovio.iosdevicetester

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

@Serializable
sealed class IosDeviceTesterRequest {

    /**
     * Used to enable VoiceOver for a particular device
     */
    @Serializable
    data class EnableVoiceOver(override val parentProcessId: Long, val deviceUdid: String) :
        IosDeviceTesterRequest()
    {
        /**
         * This request is given a fixed one-minute timeout.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * Used to enable wifi connections for a particular device
     */
    @Serializable
    data class EnableWifiConnections(override val parentProcessId: Long, val deviceUdid: String) :
        IosDeviceTesterRequest()
    {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }


}
