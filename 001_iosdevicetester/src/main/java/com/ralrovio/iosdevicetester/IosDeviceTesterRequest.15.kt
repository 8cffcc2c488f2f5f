package com.ralrovio.iosdevicetester

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable

/**
 * Subclasses are encoded with a type discriminator holding their qualified name, so renaming or
 * moving one breaks decoding of already serialized requests.
 */
@Serializable
sealed class IosDeviceTesterRequest {

    abstract val parentProcessId: Long

    /**
     * Each request sets its own time limit; both requests here allow one minute.
     */
    abstract fun timeout(): Duration

    /**
     * Saves device screenshot to a file.
     *
     * @property screenshotFilePath New file path.
     * @property screenshotFileName New file name.
     */
    @Serializable
    data class SaveScreenshot(
        override val parentProcessId: Long,
        val deviceUdid: String,
        val screenshotFilePath: String,
        val screenshotFileName: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }

    @Serializable
    data class SetEnglishLanguage(
        override val parentProcessId: Long,
        val deviceUdid: String,
    ) : IosDeviceTesterRequest() {
        override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
    }
}
