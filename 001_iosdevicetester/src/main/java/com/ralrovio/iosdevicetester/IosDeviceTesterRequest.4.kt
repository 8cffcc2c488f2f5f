package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Subclasses encode polymorphically, tagged by class name; renaming or moving one changes the wire
 * format.
 */
@Serializable
sealed class IosDeviceTesterRequest {

  abstract val parentProcessId: Long

  abstract fun timeout(): Duration


  @Serializable
  data class DisableAssistiveTouch(
    override val parentProcessId: Long,
    val deviceUdid: String,
  ) : IosDeviceTesterRequest() {

    override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)

    /**
     * Empty companion lets extensions be declared on the type.
     */
    companion object
  }

  @Serializable
  data class DisableInvertDisplay(
    override val parentProcessId: Long,
    val deviceUdid: String,
  ) : IosDeviceTesterRequest() {

    override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)

    companion object
  }

}
