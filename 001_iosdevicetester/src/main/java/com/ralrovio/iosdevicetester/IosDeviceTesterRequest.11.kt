package com.ralrovio.iosdevicetester

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.Serializable

/**
 * Requests sent to the IosDeviceTester control process.
 */
@Serializable
public sealed class IosDeviceTesterRequest {
    /**
     * Process ID of the parent process issuing the request.
     */
    public abstract val parentProcessId: Long

    /**
     * How long to wait for a given request to be processed.
     */
    public open val timeout: Duration
        get() = 5.toDuration(DurationUnit.SECONDS)

    /**
     * List the accessible devices.
     */
    @Serializable
    public data class ListDevices(
        override val parentProcessId: Long,
    ) : IosDeviceTesterRequest()

    /**
     * Pair with the device specified via [deviceUdid].
     */
    @Serializable
    public data class PairDevice(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        // Replaces the 5-second default with one minute, the only request here with a longer wait.
        // Being a getter without a backing field, it is not serialized into the request payload.
        override val timeout: Duration
            get() = 1.toDuration(DurationUnit.MINUTES)
    }
}
