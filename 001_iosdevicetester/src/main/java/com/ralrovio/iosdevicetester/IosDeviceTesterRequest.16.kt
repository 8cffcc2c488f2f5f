package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Serializable
sealed class IosDeviceTesterRequest {

  abstract val parentProcessId: Long

  abstract fun timeout(): Duration

  @Serializable
  data class SetSpanishLanguage(
    override val parentProcessId: Long,
    val deviceUdid: String,
  ) : IosDeviceTesterRequest() {
    override fun timeout(): Duration {
      // Fixed one-minute limit, same for every device.
      return 1.toDuration(DurationUnit.MINUTES)
    }
  }

  @Serializable
  data class ShutdownDevice(
    override val parentProcessId: Long,
    val deviceUdid: String,
  ) : IosDeviceTesterRequest() {
    override fun timeout(): Duration {
      return 1.toDuration(DurationUnit.MINUTES)
    }
  }
}
