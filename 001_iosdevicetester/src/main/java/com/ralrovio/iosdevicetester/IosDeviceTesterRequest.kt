package com.ralrovio.iosdevicetester

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

import kotlinx.serialization.Serializable

@Serializable
sealed class IosDeviceTesterRequest {

	/**
	 * Every request subtype must supply this value.
	 */
	abstract val parentProcessId: Long

	// Default timeout for requests that don't override it
	open fun timeout(): Duration = 15.seconds

	@Serializable
	data class ActivateDevice(
		override val parentProcessId: Long,
		val deviceUdid: String
	) : IosDeviceTesterRequest() {
		/**
		 * Activation gets one minute, four times the 15-second default.
		 */
		override fun timeout(): Duration = 1.minutes
	}
}
