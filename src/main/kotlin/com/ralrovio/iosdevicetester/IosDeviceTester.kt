/*
 * Wraps an external device-tester executable behind suspend functions and flows. Each public call
 * turns its arguments into an IosDeviceTesterRequest tagged with the current process id and
 * serializes it through createCommand into one command line. That line is run with CommandRunner,
 * only response lines are kept via ProcessMessage.filterResponses, and those are decoded with the
 * shared lenient Json. One-shot calls take the first decoded response and return null when none
 * arrives, while watch and skeleton calls return every response as a flow. initialize must run
 * first, because it sets the executable paths that createCommand and the activation calls read.
 * The internal helpers at the end parse single text lines into integers, names and button events.
 */
package com.ralrovio.iosdevicetester

import com.ralrovio.environment.Environment
import com.ralrovio.environment.OS
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import mobiletest.commandrunner.CommandRunner

/**
 * IosDeviceTester provides access to the iOS device tester tool via Kotlin
 * and allows interacting with iOS devices, controlling different settings
 * and actions from the device.
 *
 * This class requires initialization before interacting with any device.
 */
object IosDeviceTester {

    /**
     * Null until initialize runs; createCommand throws IllegalStateException while it is still
     * null. Volatile makes the value written by initialize visible to calls on other threads
     * without locking.
     */
    @Volatile
    private var executablePath: String? = null

    /**
     * Built by initialize from the same directory as the main executable, always with the .exe
     * name whatever the host OS is.
     */
    @Volatile
    internal var executableSyslogLitePath: String? = null

    /**
     * Read directly by activateDevice and activateDeviceWithCredentials, which build their command
     * strings without createCommand and so without its initialization check.
     */
    @Volatile
    private var executableActivatorPath: String? = null

    /**
     * Shared decoder for every response; ignoreUnknownKeys lets the tool add fields to its JSON
     * without breaking decoding into the smaller data classes used here.
     */
    internal val json = Json { ignoreUnknownKeys = true }

    /**
     * Read once when the object is first used; it picks the helper library name in initialize and
     * the quote escaping in createCommand.
     */
    private val os: OS = Environment.os

    /**
     * Pure delegation, so the device list state is owned and updated by IosDeviceTesterInternal
     * rather than by this object.
     */
    val connectedDevices: StateFlow<List<IosConnectedDevice>>
        get() = IosDeviceTesterInternal.connectedDevices

    /**
     * Must be called before any other call that builds a command. executablePath is joined to the
     * names by plain concatenation, so it has to end with a path separator. The optional command
     * is a prefix run against each executable before use.
     */
    suspend fun initialize(executablePath: String, executableName: String, command: String? = null) {
        // Spaces are backslash-escaped so the path survives being split as one shell argument, for
        // example "/opt/my tools/" becomes "/opt/my\ tools/"; leading and trailing whitespace is
        // trimmed first.
        val processedPath = executablePath.trim().replace(" ", "\\ ")
        this.executablePath = "$processedPath$executableName"
        this.executableSyslogLitePath = "${processedPath}ios-device-tester-logger-lite.exe"
        // The helper keeps an .exe suffix on Windows and a .dylib suffix elsewhere; any other OS
        // value falls into the .dylib branch.
        this.executableActivatorPath =
            processedPath + if (os == OS.WINDOWS) "ios-device-helper.exe" else "ios-device-helper.dylib"

        // Skipped for null or empty command. Otherwise the prefix runs against the main executable
        // and then the helper, and collect() waits for each process's output to finish before
        // moving on.
        if (!command.isNullOrEmpty()) {
            CommandRunner.run("$command ${this.executablePath}").collect()
            CommandRunner.run("$command $executableActivatorPath").collect()
        }
    }

    /**
     * Get the camera permission status of the host.
     */
    suspend fun cameraPermissionStatus(): Int? {
        // parentProcessId ties the request to this process; every request in this object carries
        // it.
        val request = IosDeviceTesterRequest.CameraPermissionStatus(
            parentProcessId = IosDeviceTesterInternal.currentProcessId
        )
        val command = createCommand(request)
        // firstOrNull stops collecting after the first response line, so only one status is read.
        // The call yields null if the tool prints no response; a malformed line makes
        // decodeFromString throw instead.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<MacOSCameraPermissionStatus>(it) }
            .firstOrNull()
            ?.status
    }

    /**
     * Request camera permission access on the host.
     */
    suspend fun requestCameraPermission(): Boolean? {
        // Same request, run and decode sequence as cameraPermissionStatus; only the request type
        // and the decoded granted flag differ.
        val request = IosDeviceTesterRequest.RequestCameraPermission(
            parentProcessId = IosDeviceTesterInternal.currentProcessId
        )
        val command = createCommand(request)
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<MacOSRequestCameraPermission>(it) }
            .firstOrNull()
            ?.granted
    }

    /**
     * Get the available cameras.
     */
    suspend fun findCameras(): List<CameraDevice>? {
        val request = IosDeviceTesterRequest.Cameras(
            parentProcessId = IosDeviceTesterInternal.currentProcessId
        )
        val command = createCommand(request)
        // The whole camera list arrives as one JSON array in the first response line, so a missing
        // response gives null while an empty array gives an empty list.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<List<CameraDevice>>(it) }
            .firstOrNull()
    }

    /**
     * Start the given camera.
     */
    suspend fun startCamera(cameraId: String, output: String) {
        // cameraId and output are serialized into the request JSON unchanged; nothing here checks
        // them for blank values.
        val request = IosDeviceTesterRequest.StartCamera(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            cameraId = cameraId,
            output = output
        )
        val command = createCommand(request)
        // collect() discards every output line and only suspends until the process's output flow
        // completes, so the caller gets no result value back.
        CommandRunner.run(command).collect()
    }

    /**
     * Watch the list of connected iOS devices.
     */
    fun watchDeviceList(): Flow<List<IosConnectedDevice>> {
        // The function is not suspending, yet the request and command are built eagerly, so an
        // uninitialized tester throws here at call time rather than when the flow is collected.
        val request = IosDeviceTesterRequest.WatchDevices(
            parentProcessId = IosDeviceTesterInternal.currentProcessId
        )
        val command = createCommand(request)
        // No firstOrNull here. Every response line is decoded into a fresh full device list, so
        // collectors receive one complete snapshot per line.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<List<IosConnectedDevice>>(it) }
    }

    /**
     * Gets the list of currently connected iOS devices.
     */
    suspend fun deviceList(): List<IosConnectedDevice>? {
        val request = IosDeviceTesterRequest.ListDevices(
            parentProcessId = IosDeviceTesterInternal.currentProcessId
        )
        val command = createCommand(request)
        // One-shot counterpart of watchDeviceList: it reads the first snapshot only and returns
        // null when the tool emits none.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<List<IosConnectedDevice>>(it) }
            .firstOrNull()
    }

    /**
     * Get the type of the iOS device.
     */
    suspend fun deviceType(udid: String): DeviceType? {
        // The blank check runs before any command is built, so an empty or whitespace udid fails
        // fast without starting a process. Every per-device call below repeats this guard.
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.DeviceTypeInfo(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<DeviceType>(it) }
            .firstOrNull()
    }

    /**
     * Runs the device tests.
     */
    suspend fun deviceTest(udid: String, testsRunAsync: Boolean): RunTestResponse? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.RunTest(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid,
            testsRunAsync = testsRunAsync
        )
        val command = createCommand(request)
        // testsRunAsync is forwarded in the request. Whatever the tool does with it, this method
        // still returns only the first decoded RunTestResponse.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<RunTestResponse>(it) }
            .firstOrNull()
    }

    /**
     * Runs the device skeleton tests.
     */
    fun deviceTestSkeleton(udid: String): Flow<RunTestResponseSkeleton> {
        // Because the function is not suspending, this check throws immediately when called,
        // before the returned flow is ever collected.
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.RunTestSkeleton(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Every response line becomes one RunTestResponseSkeleton, so the flow emits progress for
        // as long as the tool keeps printing responses.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<RunTestResponseSkeleton>(it) }
    }

    /**
     * Starts watching the syslog service from the iOS device which is emitted through [SyslogEvent] Flow
     */
    suspend fun syslog(udid: String): Flow<SyslogEvent> = callbackFlow { syslogEvents(udid) }

    /**
     * Starts watching the lite logger service from the iOS device which is emitted through [SyslogEvent] Flow
     */
    suspend fun syslogLite(udid: String): Flow<SyslogEvent> = callbackFlow { syslogLiteProducer(udid) }

    /**
     * Updates and Get the battery info object for the physical device
     */
    suspend fun updateBatteryInfo(udid: String): DeviceBatteryStatusInfo.IOS? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.UpdateBatteryInfo(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // The decoded battery object is returned as a whole; null means no response line appeared
        // before the process output ended.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<DeviceBatteryStatusInfo.IOS>(it) }
            .firstOrNull()
    }

    /**
     * Updates and Get the account locks object for the physical device
     */
    suspend fun updateAccountLocksInfo(udid: String): DeviceAccountLocksInfo.IOS? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.UpdateAccountLocksInfo(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Same one-shot sequence as updateBatteryInfo, decoding into the account locks type
        // instead.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<DeviceAccountLocksInfo.IOS>(it) }
            .firstOrNull()
    }

    /**
     * Updates and Get the status info object for the physical device
     */
    suspend fun updateDeviceStatusInfo(udid: String): DeviceStatusInfo.IOS? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.UpdateDeviceStatusInfo(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Same one-shot sequence, decoding the device status object for the given udid.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<DeviceStatusInfo.IOS>(it) }
            .firstOrNull()
    }

    /**
     * Updates and Get the setup status object for the physical device
     */
    suspend fun updateDeviceSetupStatusInfo(udid: String): IosDeviceSetupStatusInfo? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.UpdateDeviceSetupStatusInfo(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Same one-shot sequence, decoding the setup status object.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDeviceSetupStatusInfo>(it) }
            .firstOrNull()
    }

    /**
     * Start the erase process in the physical device
     */
    suspend fun eraseDevice(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.EraseDevice(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Most device actions decode into IosDevicePropertyInfoRaw and return only its
        // lockdowndResult integer. The full object is dropped, and a missing response gives null.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Get the activate process in the physical device
     */
    suspend fun activateDevice(udid: String): IosDeviceActivationResult? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        // Activation does not use the JSON request format. It runs the helper binary directly with
        // the udid after a -u flag, and the udid is inserted into the command string as is.
        val command = "$executableActivatorPath -u $udid"
        // The helper's output goes through the same response filter and lenient decoder as the
        // main tool.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDeviceActivationResult>(it) }
            .firstOrNull()
    }

    /**
     * Get the activate process in the physical device with given credentials
     */
    suspend fun activateDeviceWithCredentials(
        udid: String,
        id: String,
        password: String
    ): IosDeviceActivationResult? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")
        // Only the udid goes into the command string here.
        val command = "$executableActivatorPath -u $udid"
        // The account id and password are passed to CommandRunner.run as separate arguments after
        // -i and -p, not joined into the command string like the udid.
        return ProcessMessage.filterResponses(CommandRunner.run(command, "-i", id, "-p", password))
            .map { json.decodeFromString<IosDeviceActivationResult>(it) }
            .firstOrNull()
    }

    /**
     * Restarts the physical device
     */
    suspend fun restartDevice(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.RestartDevice(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Same lockdowndResult pattern as eraseDevice, with the restart request type.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Shutdown the physical device
     */
    suspend fun shutdownDevice(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.ShutdownDevice(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Same lockdowndResult pattern, with the shutdown request type.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Deactivate the physical device
     */
    suspend fun deactivateDevice(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.DeactivateDevice(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Same lockdowndResult pattern, with the deactivate request type.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Enter the physical device to the recovery state
     */
    suspend fun enterRecovery(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.EnterRecovery(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Same lockdowndResult pattern, with the recovery request type.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Unpair the given physical device
     */
    suspend fun unpairDevice(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.UnpairDevice(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Same lockdowndResult pattern, with the unpair request type.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Pair the physical device
     */
    suspend fun pairDevice(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.PairDevice(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Same lockdowndResult pattern, with the pair request type.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Validate the pairing of the given physical device
     */
    suspend fun validatePairDevice(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.ValidatePairDevice(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Same lockdowndResult pattern; the integer is the tool's validation result code.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Capture the screenshot from the given physical device
     */
    suspend fun saveScreenshot(
        udid: String,
        screenshotFilePath: String,
        screenshotFileName: String
    ): String? {
        // The path and file name are forwarded in the request unchanged; nothing here checks them.
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.SaveScreenshot(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid,
            screenshotFilePath = screenshotFilePath,
            screenshotFileName = screenshotFileName
        )
        val command = createCommand(request)
        // No JSON decoding here. The first filtered response line is returned as raw text, or null
        // when none appears.
        return ProcessMessage.filterResponses(CommandRunner.run(command)).firstOrNull()
    }

    /**
     * Enable the visual alerts for the device
     */
    suspend fun enableVisualAlerts(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.EnableVisualAlerts(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // The enable and disable pairs below differ only in request type and all return
        // lockdowndResult.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Disable the visual alerts
     */
    suspend fun disableVisualAlerts(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.DisableVisualAlerts(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Disable counterpart of enableVisualAlerts, returning the same kind of lockdowndResult
        // code.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Enable the vibration
     */
    suspend fun enableVibration(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.EnableVibration(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Same lockdowndResult pattern, with the enable-vibration request type.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Disable the vibration
     */
    suspend fun disableVibration(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.DisableVibration(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Disable counterpart of enableVibration, with the same result handling.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Enable the AssistiveTouch device service
     */
    suspend fun enableAssistiveTouch(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.EnableAssistiveTouch(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Same lockdowndResult pattern, with the enable-AssistiveTouch request type.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Disable the AssistiveTouch device service
     */
    suspend fun disableAssistiveTouch(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.DisableAssistiveTouch(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Disable counterpart of enableAssistiveTouch, with the same result handling.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Enable the invert display
     */
    suspend fun enableInvertDisplay(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.EnableInvertDisplay(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Same lockdowndResult pattern, with the enable-invert-display request type.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Disable the invert display
     */
    suspend fun disableInvertDisplay(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.DisableInvertDisplay(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Disable counterpart of enableInvertDisplay, with the same result handling.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Enable the wifi connections
     */
    suspend fun enableWifiConnections(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.EnableWifiConnections(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Same lockdowndResult pattern, with the enable-wifi request type.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Disable the wifi connections
     */
    suspend fun disableWifiConnections(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.DisableWifiConnections(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Disable counterpart of enableWifiConnections, with the same result handling.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Enable the VoiceOver device service
     */
    suspend fun enableVoiceOver(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.EnableVoiceOver(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Same lockdowndResult pattern, with the enable-VoiceOver request type.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Disable the VoiceOver device service
     */
    suspend fun disableVoiceOver(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.DisableVoiceOver(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Disable counterpart of enableVoiceOver, with the same result handling.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Set the device language to Spanish
     */
    suspend fun setSpanishLanguage(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.SetSpanishLanguage(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // The language is fixed by the request type itself; there is no language parameter.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Set the device language to English
     */
    suspend fun setEnglishLanguage(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.SetEnglishLanguage(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // English counterpart of setSpanishLanguage, returning lockdowndResult in the same way.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Get the wireless charge result for the given physical device
     */
    suspend fun wirelessChargeStatus(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.WirelessChargeStatus(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // The wireless charge status comes back as the bare lockdowndResult integer, not as a
        // dedicated status object.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Skip the initial iOS setup, like wifi access, apple id access
     */
    suspend fun skipSetup(
        udid: String,
        skipWifi: Boolean,
        wifiSsid: String,
        wifiPassword: String,
        removeWifi: Boolean
    ): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        // All wifi options are serialized into the request as given. With skipWifi the SSID and
        // password are still sent, and nothing here checks them for blank values.
        val request = IosDeviceTesterRequest.SkipSetup(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid,
            skipWifi = skipWifi,
            wifiSsid = wifiSsid,
            wifiPassword = wifiPassword,
            removeWifi = removeWifi
        )
        val command = createCommand(request)
        // Only the lockdowndResult code is returned, so any other detail of the setup outcome is
        // not exposed to callers.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Remove the profile from the device
     */
    suspend fun removeProfile(udid: String): Int? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.RemoveProfile(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Same lockdowndResult pattern, with the remove-profile request type.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePropertyInfoRaw>(it) }
            .firstOrNull()
            ?.lockdowndResult
    }

    /**
     * Get the pairing info of the physical device
     */
    suspend fun pairingInfo(udid: String): IosDevicePairingInfo? {
        if (udid.isBlank()) throw IllegalArgumentException("udid cannot be blank")

        val request = IosDeviceTesterRequest.PairingInfo(
            parentProcessId = IosDeviceTesterInternal.currentProcessId,
            deviceUdid = udid
        )
        val command = createCommand(request)
        // Unlike the pair and unpair calls, this decodes a full IosDevicePairingInfo object and
        // returns it whole.
        return ProcessMessage.filterResponses(CommandRunner.run(command))
            .map { json.decodeFromString<IosDevicePairingInfo>(it) }
            .firstOrNull()
    }

    /**
     * Shared by every JSON-request call: it turns a request into one command string of the form
     * "<executable> <json>". It throws if initialize has not set the executable path.
     */
    internal fun createCommand(request: IosDeviceTesterRequest): String {
        val executablePathNonNull =
            executablePath ?: throw IllegalStateException("IosDeviceTester hasn't been initialized yet.")
        // On Windows the quotes of the JSON request have to be escaped for the command line
        val jsonString = if (os == OS.WINDOWS) {
            // Each double quote becomes three, so {"a":1} becomes {"""a""":1}; other platforms
            // pass the JSON unchanged after a single space.
            ProcessMessage.toString(request).replace("\"", "\"\"\"")
        } else {
            ProcessMessage.toString(request)
        }
        return "$executablePathNonNull $jsonString"
    }

    /**
     * Returns true when the line satisfies both filters. An empty list counts as a match, so
     * calling with no lists returns true for every line.
     */
    internal fun matchInLine(
        line: String,
        keys: List<String> = emptyList(),
        values: List<String> = emptyList()
    ): Boolean {
        // At least one key must appear anywhere in the line, ignoring case. For example, keys
        // ["Button"] match "button pressed". Lowercasing the key first has no effect on the
        // outcome because the comparison already ignores case.
        val matchAnyKey = keys.isEmpty() || keys.any { key ->
            line.contains(key.lowercase(), ignoreCase = true)
        }
        // Values are tested independently of keys, so a line matches when it holds any key and any
        // value, not necessarily a key and value that belong together.
        val matchAnyValue = values.isEmpty() || values.any { value ->
            line.contains(value.lowercase(), ignoreCase = true)
        }
        return matchAnyKey && matchAnyValue
    }

    /**
     * Reads the integer that sits between the index: and state: labels. Both labels are matched
     * case-sensitively and lowercase, and index: must come before state:, since substring needs
     * its end to be at or after its start.
     */
    internal fun getIndexFromLine(line: String): Int? {
        val indexLabel = "index:"
        val stateLabel = "state:"

        val indexStart = line.indexOf(indexLabel)
        val stateStart = line.indexOf(stateLabel)

        // If either label is missing, the result is null without any parsing.
        val indexWithState =
            if (indexStart >= 0 && stateStart >= 0) line.substring(indexStart, stateStart) else null
        // For "index: 3 state: 1" the substring is "index: 3 ", splitting on colons gives "index"
        // and " 3 ", and the trimmed last piece parses to 3. Non-numeric text yields null.
        return indexWithState?.split(":")?.lastOrNull()?.trim()?.toIntOrNull()
    }

    internal fun getValueFromLine(line: String): Int? {
        // Unlike getIndexFromLine, this matches State: in any case and allows a minus sign. For
        // "State: -1" it returns -1, and it takes the first match when several appear.
        val regexNumber = Regex("State:\\s*(-?\\d+)", RegexOption.IGNORE_CASE)
        return regexNumber.find(line)?.groupValues?.get(1)?.toIntOrNull()
    }

    /**
     * Maps the lock state to 1 for LOCKED and 0 for UNLOCKED, or null otherwise.
     */
    internal fun getDeviceLockValueFromLine(line: String): Int? {
        return when {
            // This check cannot catch UNLOCKED lines, because the equals sign sits directly before
            // the word, so the order of the two checks does not change the result.
            line.contains("deviceLockState=LOCKED", ignoreCase = true) -> 1
            line.contains("deviceLockState=UNLOCKED", ignoreCase = true) -> 0
            else -> null
        }
    }

    /**
     * Only the exact forms value:1 and value:0 match, with no space after the colon, so "value: 1"
     * returns null. The 1 check runs first, which means "value:10" also yields 1.
     */
    internal fun getDisplayValueFromLine(line: String): Int? {
        return when {
            line.contains("value:1", ignoreCase = true) -> 1
            line.contains("value:0", ignoreCase = true) -> 0
            else -> null
        }
    }

    /**
     * Only indexes 0 through 6 produce a ButtonEvent carrying the index and value unchanged; any
     * other index, such as 7 or -1, returns null.
     */
    internal fun getButtonsEventFromIndex(index: Int, value: Int): SyslogEvent? {
        return when (index) {
            0, 1, 2, 3, 4, 5, 6 -> {
                SyslogEvent.ButtonEvent(index, value)
            }

            else -> null
        }
    }

    /**
     * Takes the text after the last equals sign and strips every quote and semicolon without
     * trimming. For example, Name = "Dock"; gives " Dock" with its leading space. split always
     * returns at least one piece, so a line with no equals sign is returned whole, minus quotes
     * and semicolons.
     */
    internal fun getAccessoryNameFromLine(line: String): String? {
        return line.split("=").lastOrNull()?.replace("\"", "")?.replace(";", "")
    }

    internal fun getAccessoryConnectionTypeFromLine(line: String): String? {
        // Trims before removing semicolons and keeps any quotes. For example, ConnectionType =
        // USB; gives "USB", and the trim removes spaces around the value only when they come
        // before the semicolon is dropped.
        return line.split("=").lastOrNull()?.trim()?.replace(";", "")
    }
}
