package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Sealed and serializable, so each subclass is encoded with a class discriminator for polymorphic
 * decoding.
 */
@Serializable
sealed class IosDeviceTesterRequest {

	// Skip-setup request for a device, including the Wi-Fi settings to apply or remove.
	@Serializable
	data class SkipSetup(
		override val parentProcessId: Long,
		val deviceUdid: String,
		val skipWifi: Boolean,
		val wifiSsid: String,
		val wifiPassword: String,
		val removeWifi: Boolean,
	): IosDeviceTesterRequest() {
		/**
		 * Every skip-setup request gets a fixed one-minute limit, whatever Wi-Fi options it
		 * carries.
		 */
		override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
	}

}
