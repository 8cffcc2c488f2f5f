package com.ralrovio.iosdevicetester

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.serialization.Serializable

/**
 * Requests sent to the IosDeviceTester control process.
 *
 * Sealed and serializable, so each subclass is encoded with its qualified class name as the type
 * discriminator; renaming or moving a subclass changes the wire format, and every new request
 * subclass must also be marked serializable.
 */
@Serializable
sealed class IosDeviceTesterRequest {

	/**
	 * Every request subtype must supply this value.
	 * Process ID of the parent process issuing the request.
	 */
	abstract val parentProcessId: Long

	/**
	 * Default timeout for requests that don't override it. Declared as a function, not a property,
	 * so the timeout is never written into the serialized request.
	 */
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

	@Serializable
	data class CameraPermissionStatus(
		override val parentProcessId: Long,
	) : IosDeviceTesterRequest() {
		/**
		 * Each request type sets its own time limit.
		 */
		override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
	}

	@Serializable
	data class Cameras(
		override val parentProcessId: Long,
	) : IosDeviceTesterRequest() {
		override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
	}

	@Serializable
	data class DeactivateDevice(
		override val parentProcessId: Long,
		val deviceUdid: String,
	) : IosDeviceTesterRequest() {
		override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
	}

	@Serializable
	data class DeviceLockedStatus(
		override val parentProcessId: Long,
		val deviceUdid: String
	) : IosDeviceTesterRequest() {
		override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
	}

	@Serializable
	data class DeviceTypeInfo(
		override val parentProcessId: Long,
		val deviceUdid: String
	) : IosDeviceTesterRequest() {
		override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
	}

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

	/**
	 * Disables vibration on the device.
	 */
	@Serializable
	data class DisableVibration(
		override val parentProcessId: Long,
		val deviceUdid: String
	) : IosDeviceTesterRequest() {
		override fun timeout() = 1.toDuration(DurationUnit.MINUTES)
		companion object
	}

	/**
	 * Disables visual alerts on the device.
	 */
	@Serializable
	data class DisableVisualAlerts(
		override val parentProcessId: Long,
		val deviceUdid: String
	) : IosDeviceTesterRequest() {
		override fun timeout() = 1.toDuration(DurationUnit.MINUTES)
		companion object
	}

	// DisableVoiceOver and DisableWifiConnections each carry a parent process id and a device UDID,
	// with a one-minute timeout.
	@Serializable
	data class DisableVoiceOver(
		override val parentProcessId: Long,
		val deviceUdid: String,
	) : IosDeviceTesterRequest() {
		override fun timeout() = 1.toDuration(DurationUnit.MINUTES)
	}

	@Serializable
	data class DisableWifiConnections(
		override val parentProcessId: Long,
		val deviceUdid: String,
	) : IosDeviceTesterRequest() {
		override fun timeout() = 1.toDuration(DurationUnit.MINUTES)
	}

	@Serializable
	data class EnableAssistiveTouch(
		override val parentProcessId: Long,
		val deviceUdid: String,
	) : IosDeviceTesterRequest() {
		override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
	}

	@Serializable
	data class EnableInvertDisplay(
		override val parentProcessId: Long,
		val deviceUdid: String,
	) : IosDeviceTesterRequest() {
		override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
	}

	/**
	 * Request to enable vibration feedback on device.
	 */
	@Serializable
	data class EnableVibration(
		override val parentProcessId: Long,
		val deviceUdid: String,
	) : IosDeviceTesterRequest() {
		/**
		 * Fixed one-minute (60 s) limit, the same for every device; EnableVisualAlerts repeats it,
		 * so change both if they must match.
		 */
		override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
	}

	/**
	 * Request to enable visual alerts on device.
	 */
	@Serializable
	data class EnableVisualAlerts(
		override val parentProcessId: Long,
		val deviceUdid: String,
	) : IosDeviceTesterRequest() {
		/**
		 * Same 60-second limit as EnableVibration, set separately, so editing one leaves the other
		 * unchanged.
		 */
		override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
	}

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

	@Serializable
	data class EnterRecovery(
		override val parentProcessId : Long,
		val deviceUdid : String
	) : IosDeviceTesterRequest() {
		override fun timeout() = 1.minutes
	}

	@Serializable
	data class EraseDevice(
		override val parentProcessId : Long,
		val deviceUdid : String
	) : IosDeviceTesterRequest() {
		override fun timeout() = 1.minutes
	}

	/**
	 * List the accessible devices.
	 */
	@Serializable
	data class ListDevices(
		override val parentProcessId: Long,
	) : IosDeviceTesterRequest() {
		override fun timeout(): Duration = 5.toDuration(DurationUnit.SECONDS)
	}

	/**
	 * Pair with the device specified via [deviceUdid].
	 */
	@Serializable
	data class PairDevice(
		override val parentProcessId: Long,
		val deviceUdid: String,
	) : IosDeviceTesterRequest() {
		// Replaces the 15-second default with one minute.
		override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
	}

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

	@Serializable
	data class RequestCameraPermission(
		override val parentProcessId: Long,
	) : IosDeviceTesterRequest() {
		override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
	}

	@Serializable
	data class RestartDevice(
		override val parentProcessId: Long,
		val deviceUdid: String
	) : IosDeviceTesterRequest() {
		override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
	}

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

	@Serializable
	data class StartCamera(
		override val parentProcessId: Long,
		val cameraId: String,
		val output: String): IosDeviceTesterRequest() {
		override fun timeout(): Duration = 30.toDuration(DurationUnit.MINUTES)
	}

	@Serializable
	data class SysLog(
		override val parentProcessId: Long,
		val deviceUdid: String,
	) : IosDeviceTesterRequest() {
		override fun timeout(): Duration = 30.toDuration(DurationUnit.MINUTES)
	}

	@Serializable
	data class UnpairDevice(
		override val parentProcessId: Long,
		val deviceUdid: String,
	) : IosDeviceTesterRequest() {
		override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
	}

	@Serializable
	data class UpdateAccountLocksInfo(
		override val parentProcessId: Long,
		val deviceUdid: String,
	) : IosDeviceTesterRequest() {
		override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
	}

	@Serializable
	data class UpdateBatteryInfo(
		override val parentProcessId: Long,
		val deviceUdid: String,
	) : IosDeviceTesterRequest() {
		/**
		 * Each request type sets its own limit; both shown allow one minute.
		 */
		override fun timeout(): Duration =
			1.toDuration(DurationUnit.MINUTES)
	}

	@Serializable
	data class UpdateDeviceSetupStatusInfo(
		override val parentProcessId: Long,
		val deviceUdid: String,
	) : IosDeviceTesterRequest() {
		override fun timeout(): Duration =
			1.toDuration(DurationUnit.MINUTES)
	}

	@Serializable
	data class UpdateDeviceStatusInfo(
		override val parentProcessId: Long,
		val deviceUdid: String,
	) : IosDeviceTesterRequest() {
		override fun timeout() = 1.minutes
	}

	@Serializable
	data class ValidatePairDevice(
		override val parentProcessId: Long,
		val deviceUdid: String,
	) : IosDeviceTesterRequest() {
		override fun timeout() = 1.minutes
	}

	@Serializable
	data class WatchDevices(
		override val parentProcessId: Long,
	) : IosDeviceTesterRequest() {
		/**
		 * Thirty minutes, against one minute for a status query.
		 */
		override fun timeout(): Duration =
			30.toDuration(DurationUnit.MINUTES)
		companion object
	}

	@Serializable
	data class WirelessChargeStatus(
		override val parentProcessId: Long,
		val deviceUdid: String,
	) : IosDeviceTesterRequest() {
		override fun timeout(): Duration = 1.toDuration(DurationUnit.MINUTES)
		companion object
	}

	companion object
}
