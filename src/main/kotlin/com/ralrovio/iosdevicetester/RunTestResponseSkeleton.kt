/*
 * Models the outcome of running tests on one iOS device as a sealed hierarchy with three variants.
 * Success holds every info section, Error keeps whatever sections were gathered, and Part is an
 * accumulator that starts with only the udid and is filled in step by step. Part is checked with
 * isSuccess and then turned into Success or Error. The companion turns any variant to and from
 * JSON with kotlinx.serialization.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
sealed class RunTestResponseSkeleton {
	/**
	 * The udid is the only value every variant must carry, so a Part can be created before any
	 * section is known.
	 */
	abstract val udid: String
	abstract val basicInfo: DeviceBasicInfo.IOS?
	abstract val deviceStatusInfo: DeviceStatusInfo.IOS?
	abstract val capabilitiesInfo: DeviceCapabilitiesInfo.IOS?
	abstract val accountLocksInfo: DeviceAccountLocksInfo.IOS?
	abstract val batteryStatusInfo: DeviceBatteryStatusInfo.IOS?
	abstract val partsVerificationInfo: DevicePartsVerificationInfo?
	abstract val internalDiagnosticTestInfo: DeviceInternalDiagnosticsInfo.IOS?
	abstract val deviceOptionsInfo: DeviceOptionsInfo?
	abstract val externalDiagnosticTestInfo: DeviceExternalDiagnosticsInfo.IOS?
	abstract val deviceManualTestsInfo: DeviceManualDiagnosticsInfo.IOS?

	@Serializable
	data class Success(
		override val udid: String,
		override val basicInfo: DeviceBasicInfo.IOS,
		override val deviceStatusInfo: DeviceStatusInfo.IOS,
		override val capabilitiesInfo: DeviceCapabilitiesInfo.IOS,
		override val accountLocksInfo: DeviceAccountLocksInfo.IOS,
		override val batteryStatusInfo: DeviceBatteryStatusInfo.IOS,
		override val partsVerificationInfo: DevicePartsVerificationInfo,
		override val internalDiagnosticTestInfo: DeviceInternalDiagnosticsInfo.IOS,
		override val deviceOptionsInfo: DeviceOptionsInfo,
		override val externalDiagnosticTestInfo: DeviceExternalDiagnosticsInfo.IOS,
		override val deviceManualTestsInfo: DeviceManualDiagnosticsInfo.IOS,
	) : RunTestResponseSkeleton()

	/**
	 * Error keeps each section exactly as gathered, so callers must expect any of them to be null.
	 */
	@Serializable
	data class Error(
		override val udid: String,
		override val basicInfo: DeviceBasicInfo.IOS?,
		override val deviceStatusInfo: DeviceStatusInfo.IOS?,
		override val capabilitiesInfo: DeviceCapabilitiesInfo.IOS?,
		override val accountLocksInfo: DeviceAccountLocksInfo.IOS?,
		override val batteryStatusInfo: DeviceBatteryStatusInfo.IOS?,
		override val partsVerificationInfo: DevicePartsVerificationInfo?,
		override val internalDiagnosticTestInfo: DeviceInternalDiagnosticsInfo.IOS?,
		override val deviceOptionsInfo: DeviceOptionsInfo?,
		override val externalDiagnosticTestInfo: DeviceExternalDiagnosticsInfo.IOS?,
		override val deviceManualTestsInfo: DeviceManualDiagnosticsInfo.IOS?,
	) : RunTestResponseSkeleton()

	/**
	 * Every section defaults to null, so a Part can be built from just a udid and extended with
	 * copy as results arrive.
	 */
	@Serializable
	data class Part(
		override val udid: String,
		override val basicInfo: DeviceBasicInfo.IOS? = null,
		override val deviceStatusInfo: DeviceStatusInfo.IOS? = null,
		override val capabilitiesInfo: DeviceCapabilitiesInfo.IOS? = null,
		override val accountLocksInfo: DeviceAccountLocksInfo.IOS? = null,
		override val batteryStatusInfo: DeviceBatteryStatusInfo.IOS? = null,
		override val partsVerificationInfo: DevicePartsVerificationInfo? = null,
		override val internalDiagnosticTestInfo: DeviceInternalDiagnosticsInfo.IOS? = null,
		override val deviceOptionsInfo: DeviceOptionsInfo? = null,
		override val externalDiagnosticTestInfo: DeviceExternalDiagnosticsInfo.IOS? = null,
		override val deviceManualTestsInfo: DeviceManualDiagnosticsInfo.IOS? = null,
	) : RunTestResponseSkeleton() {
		// Only eight sections are required here; external diagnostics and manual tests may still
		// be null because toSuccess fills them with empty defaults.
		fun isSuccess(): Boolean {
			return basicInfo != null
					&& deviceStatusInfo != null
					&& capabilitiesInfo != null
					&& accountLocksInfo != null
					&& batteryStatusInfo != null
					&& partsVerificationInfo != null
					&& internalDiagnosticTestInfo != null
					&& deviceOptionsInfo != null
		}

		// Call only after isSuccess returns true; if, say, batteryStatusInfo is still null, the !!
		// throws NullPointerException instead of producing a Success.
		fun toSuccess(): Success {
			return Success(
				udid = udid,
				basicInfo = basicInfo!!,
				deviceStatusInfo = deviceStatusInfo!!,
				capabilitiesInfo = capabilitiesInfo!!,
				accountLocksInfo = accountLocksInfo!!,
				batteryStatusInfo = batteryStatusInfo!!,
				partsVerificationInfo = partsVerificationInfo!!,
				internalDiagnosticTestInfo = internalDiagnosticTestInfo!!,
				deviceOptionsInfo = deviceOptionsInfo!!,
				externalDiagnosticTestInfo = externalDiagnosticTestInfo ?: DeviceExternalDiagnosticsInfo.IOS(),
				deviceManualTestsInfo = deviceManualTestsInfo ?: DeviceManualDiagnosticsInfo.IOS(),
			)
		}

		// Every field is copied unchanged, nulls included, so no partial result is lost.
		fun toError(): Error {
			return Error(
				udid = udid,
				basicInfo = basicInfo,
				deviceStatusInfo = deviceStatusInfo,
				capabilitiesInfo = capabilitiesInfo,
				accountLocksInfo = accountLocksInfo,
				batteryStatusInfo = batteryStatusInfo,
				partsVerificationInfo = partsVerificationInfo,
				internalDiagnosticTestInfo = internalDiagnosticTestInfo,
				deviceOptionsInfo = deviceOptionsInfo,
				externalDiagnosticTestInfo = externalDiagnosticTestInfo,
				deviceManualTestsInfo = deviceManualTestsInfo,
			)
		}
	}

	companion object {
		/**
		 * The default Json configuration rejects unknown keys when decoding and writes the
		 * subclass serial name under the "type" key.
		 */
		private val JSON = Json

		/**
		 * The sealed-class serializer is used even when a subclass is passed, so the output always
		 * records which variant it is.
		 */
		fun serialize(data: RunTestResponseSkeleton): String {
			return JSON.encodeToString(serializer(), data)
		}

		/**
		 * Returns the concrete variant named by the "type" key; malformed JSON or an unknown
		 * variant name throws a SerializationException.
		 */
		fun deserialize(json: String): RunTestResponseSkeleton {
			return JSON.decodeFromString(serializer(), json)
		}
	}
}
