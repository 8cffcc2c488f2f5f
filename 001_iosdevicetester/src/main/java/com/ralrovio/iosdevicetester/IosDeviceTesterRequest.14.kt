package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Encoded polymorphically with the class name as type tag, so renaming a subclass breaks decoding
 * for peers using the old name.
 */
@Serializable
sealed class IosDeviceTesterRequest {

    abstract val parentProcessId: Long

    abstract fun timeout(): Duration

    @Serializable
    data class RunTest(
        override val parentProcessId: Long,
        val deviceUdid: String,
        val testsRunAsync: Boolean = false,
    ) : IosDeviceTesterRequest() {
        /**
         * One minute applies whether or not testsRunAsync is set.
         */
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class RunTestSkeleton(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
