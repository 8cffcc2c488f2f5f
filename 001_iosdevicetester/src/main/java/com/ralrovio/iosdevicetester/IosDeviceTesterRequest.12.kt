package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Being sealed and serializable, each subclass is encoded with a type discriminator naming it, so
 * every new subclass must also be marked serializable.
 */
@Serializable
internal sealed class IosDeviceTesterRequest {
    abstract val parentProcessId: Long

    /** How long the request may take before it is given up. */
    abstract fun timeout(): Duration

    /**
     * The command for requesting the pairing info for an iOS device identified with the given [deviceUdid].
     */
    @Serializable
    data class PairingInfo(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest(){
        override fun timeout(): Duration = 10.toDuration(DurationUnit.SECONDS)
    }

    /**
     * The command for removing a profile that has been installed on the device identified
     * with the given [deviceUdid].
     */
    @Serializable
    data class RemoveProfile(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest(){
        /**
         * Profile removal gets six times the pairing-info limit: 60 seconds versus 10.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
