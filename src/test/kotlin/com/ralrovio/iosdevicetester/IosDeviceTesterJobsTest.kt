/*
 * Drives every IosDeviceTester job against the tools in stubs/bin, which keep each device in a
 * JSON state file. The tester is one shared object, so each test deletes that file and calls
 * initialize again; pairings, shutdowns and settings therefore do not carry over between tests.
 * The device helper reads the state file directly, so a job's effect can be checked apart from the
 * tester's own reads.
 */
package com.ralrovio.iosdevicetester

import ca.gosyer.appdirs.AppDirs
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir

/**
 * One test a job, through IosDeviceTester and the stand-in tools in stubs/bin, whose state file
 * (IOS_DEVICE_TESTER_STUB_STATE, set by the build) starts anew before each test.
 */
class IosDeviceTesterJobsTest {

    /**
     * An object, so its state outlives each test; that is why every test initializes it again.
     */
    private val tester = IosDeviceTester
    /**
     * The variable must be set; File throws NullPointerException on a null path.
     */
    private val stateFile = File(System.getenv("IOS_DEVICE_TESTER_STUB_STATE"))

    @TempDir
    lateinit var temp: File

    @BeforeEach
    fun freshDevices() = runBlocking {
        // Deleting the file returns the devices to their starting state.
        stateFile.delete()
        tester.initialize(File("stubs/bin").absolutePath + "/", "ios-device-tester")
    }

    /**
     * The !! calls fail the test at once when the device or its entry is absent.
     */
    private fun device(udid: String): JsonObject =
        Json.parseToJsonElement(stateFile.readText()).jsonObject["devices"]!!.jsonObject[udid]!!.jsonObject

    @Test
    fun `initialize runs the command on the tester and the helper in a folder with a space`() = runBlocking {
        // The copy sits in a folder with a space in its name. Removing the execute bits means the
        // later calls work only if initialize's command made both tools executable again.
        val tools = File(temp, "device tools").apply { mkdirs() }
        File("stubs").copyRecursively(tools)
        File(tools, "bin/ios-device-tester").setExecutable(false)
        File(tools, "bin/ios-device-helper.dylib").setExecutable(false)

        // The path is padded with spaces on both sides, so initialize must cope with surrounding
        // white space.
        tester.initialize(" ${tools.absolutePath}/bin/ ", "ios-device-tester", "chmod +x")

        assertEquals(listOf(IPHONE, IPAD), tester.deviceList()!!.map { it.udid })
        assertEquals(IosDeviceActivationStatus.SUCCESS, tester.activateDevice(IPAD)!!.result)
    }

    @Test
    fun `deviceList gives the connected devices with their connection types`() = runBlocking {
        assertEquals(
            listOf(IosConnectedDevice(IPHONE, IosDeviceConnectionType.USB), IosConnectedDevice(IPAD, IosDeviceConnectionType.NETWORK)),
            tester.deviceList(),
        )
    }

    @Test
    fun `watchDeviceList and connectedDevices follow a device that leaves`() = runBlocking {
        // When the first list holds both devices the iPad is shut down. take(2) then ends the flow
        // after the list that follows, and the timeout keeps a missing second list from hanging
        // the test.
        val lists = withTimeout(30_000) {
            tester.watchDeviceList()
                .onEach { if (it.size == 2) tester.shutdownDevice(IPAD) }
                .take(2)
                .toList()
        }
        assertEquals(listOf(listOf(IPHONE, IPAD), listOf(IPHONE)), lists.map { list -> list.map { it.udid } })

        // connectedDevices is waited on until it is non-empty, and it must already reflect the
        // shutdown.
        val current = withTimeout(30_000) { tester.connectedDevices.first { it.isNotEmpty() } }
        assertEquals(listOf(IPHONE), current.map { it.udid })
    }

    @Test
    fun `deviceType answers the type, null for a device that is not connected, and rejects a blank udid`() = runBlocking {
        assertEquals(DeviceType.IPAD, tester.deviceType(IPAD))
        assertNull(tester.deviceType("00008000-NOT-CONNECTED"))
        // assertThrows takes a plain lambda, so the suspend call needs its own runBlocking.
        val error = assertThrows<IllegalArgumentException> { runBlocking { tester.deviceType(" ") } }
        assertEquals("udid cannot be blank", error.message)
    }

    @Test
    fun `deviceTest gives the whole result of the device`() = runBlocking {
        val result = tester.deviceTest(IPHONE, testsRunAsync = true)!!
        assertEquals(IPHONE, result.udid)
        assertEquals(IPHONE, result.basicInfo.udid)
        assertEquals(DeviceModel.IPHONE_12, DeviceModel.fromString(result.basicInfo.modelNumber!!))
        assertEquals(IosPartVerificationResult.REPLACED, result.partsVerificationInfo.battery)
        // The replaced battery lowers the parts status to 1.
        assertEquals(1, result.partsVerificationInfo.getStatus(result.capabilitiesInfo))
        assertEquals(8, result.totalEmptyKeys)
    }

    @Test
    fun `deviceTestSkeleton gives parts, then Success, or Error when a section is missing`() = runBlocking {
        // All emissions but the last are parts; the last is the combined outcome.
        val iphone = tester.deviceTestSkeleton(IPHONE).toList()
        assertTrue(iphone.dropLast(1).all { it is RunTestResponseSkeleton.Part })
        val success = iphone.last() as RunTestResponseSkeleton.Success
        assertEquals(DeviceType.IPHONE, success.capabilitiesInfo.deviceType)
        val text = RunTestResponseSkeleton.serialize(success)
        // The serialized texts are compared, so the check does not rely on equality of the decoded
        // object.
        assertEquals(text, RunTestResponseSkeleton.serialize(RunTestResponseSkeleton.deserialize(text)))

        val error = tester.deviceTestSkeleton(IPAD).toList().last() as RunTestResponseSkeleton.Error
        assertNull(error.partsVerificationInfo)
        // An Error keeps the sections that did arrive, such as the battery, while missing ones
        // stay null.
        assertEquals(96, error.batteryStatusInfo!!.batteryHealth)
    }

    @Test
    fun `the update calls read the device's current state`() = runBlocking {
        val battery = tester.updateBatteryInfo(IPHONE)!!
        assertEquals(87, battery.batteryLevel)
        assertTrue(battery.getStatus()!!)
        assertEquals(true, tester.updateAccountLocksInfo(IPHONE)!!.status)
        assertEquals(ActivationState.DEACTIVATED, tester.updateDeviceStatusInfo(IPHONE)!!.activationState)
        assertEquals(IosDeviceSetupStatusInfo(done = true, finishedAllSteps = true, lastExit = "Finish"), tester.updateDeviceSetupStatusInfo(IPAD))
        // wirelessChargeStatus returns an Int: the SUCCESS code for the iPhone and -1 for the
        // iPad.
        assertEquals(LockdowndResult.SUCCESS, tester.wirelessChargeStatus(IPHONE))
        assertEquals(-1, tester.wirelessChargeStatus(IPAD))
    }

    @Test
    fun `pairing is refused on a locked device, then paired, validated and unpaired`() = runBlocking {
        // The order matters because the state file remembers the pairing. Validation before
        // pairing is refused, the locked iPad cannot pair, and unpairing clears isPaired.
        assertEquals(LockdowndResult.DEVICE_LOCKED, tester.pairDevice(IPAD))
        assertEquals(LockdowndResult.INVALID_HOST, tester.validatePairDevice(IPHONE))
        assertEquals(LockdowndResult.SUCCESS, tester.pairDevice(IPHONE))
        assertEquals(LockdowndResult.SUCCESS, tester.validatePairDevice(IPHONE))
        assertEquals(true, tester.pairingInfo(IPHONE)!!.isPaired)
        assertEquals(LockdowndResult.SUCCESS, tester.unpairDevice(IPHONE))
        assertEquals(false, tester.pairingInfo(IPHONE)!!.isPaired)
    }

    @Test
    fun `activation asks for the account, refuses a wrong one, activates, and deactivates`() = runBlocking {
        // Activation without credentials asks for the account, and a wrong password gives ERROR.
        // The state file then records the activation, so the status read afterwards sees it.
        assertEquals(IosDeviceActivationStatus.ID_REQUIRED, tester.activateDevice(IPHONE)!!.result)
        assertEquals(IosDeviceActivationStatus.ERROR, tester.activateDeviceWithCredentials(IPHONE, "owner@example.com", "wrong")!!.result)
        assertEquals(IosDeviceActivationStatus.SUCCESS, tester.activateDeviceWithCredentials(IPHONE, "owner@example.com", "Open Sesame 42")!!.result)
        assertEquals(ActivationState.ACTIVATED, tester.updateDeviceStatusInfo(IPHONE)!!.activationState)
        assertEquals(LockdowndResult.SUCCESS, tester.deactivateDevice(IPHONE))
        assertEquals(ActivationState.DEACTIVATED, tester.updateDeviceStatusInfo(IPHONE)!!.activationState)
    }

    @Test
    fun `power calls change the mode, erase the setup, and shut the device down`() = runBlocking {
        // Recovery mode is left again by restarting.
        assertEquals(LockdowndResult.SUCCESS, tester.enterRecovery(IPHONE))
        assertEquals(IOsMode.RECOVERY, tester.updateDeviceStatusInfo(IPHONE)!!.deviceMode)
        assertEquals(LockdowndResult.SUCCESS, tester.restartDevice(IPHONE))
        assertEquals(IOsMode.NORMAL, tester.updateDeviceStatusInfo(IPHONE)!!.deviceMode)

        // Erasing clears the finished setup.
        assertEquals(LockdowndResult.SUCCESS, tester.eraseDevice(IPAD))
        assertEquals(false, tester.updateDeviceSetupStatusInfo(IPAD)!!.done)

        assertEquals(LockdowndResult.SUCCESS, tester.shutdownDevice(IPHONE))
        assertEquals(listOf(IPAD), tester.deviceList()!!.map { it.udid })
        // After shutdown the device leaves the list and per-device calls return null.
        assertNull(tester.updateBatteryInfo(IPHONE))
    }

    @Test
    fun `each setting call turns its own setting on or off`() = runBlocking {
        val calls = listOf(
            Triple("VisualAlerts", tester::enableVisualAlerts, tester::disableVisualAlerts),
            Triple("Vibration", tester::enableVibration, tester::disableVibration),
            Triple("AssistiveTouch", tester::enableAssistiveTouch, tester::disableAssistiveTouch),
            Triple("InvertDisplay", tester::enableInvertDisplay, tester::disableInvertDisplay),
            Triple("WifiConnections", tester::enableWifiConnections, tester::disableWifiConnections),
            Triple("VoiceOver", tester::enableVoiceOver, tester::disableVoiceOver),
        )
        // Each enable and disable is checked against the setting's own key, stored as the text
        // true or false.
        for ((name, enable, disable) in calls) {
            assertEquals(LockdowndResult.SUCCESS, enable(IPHONE))
            assertEquals("true", device(IPHONE)["settings"]!!.jsonObject[name]!!.jsonPrimitive.content, name)
            assertEquals(LockdowndResult.SUCCESS, disable(IPHONE))
            assertEquals("false", device(IPHONE)["settings"]!!.jsonObject[name]!!.jsonPrimitive.content, name)
        }
        tester.setSpanishLanguage(IPHONE)
        assertEquals("es", device(IPHONE)["language"]!!.jsonPrimitive.content)
        tester.setEnglishLanguage(IPHONE)
        assertEquals("en", device(IPHONE)["language"]!!.jsonPrimitive.content)
    }

    @Test
    fun `skipSetup finishes the setup with the given Wi-Fi and removeProfile removes the profile`() = runBlocking {
        // The SSID and password contain spaces, which must survive the way the tools receive them.
        assertEquals(LockdowndResult.SUCCESS, tester.skipSetup(IPHONE, skipWifi = false, wifiSsid = "Repair Bench 2", wifiPassword = "pa ss", removeWifi = false))
        assertEquals(true, tester.updateDeviceSetupStatusInfo(IPHONE)!!.done)
        assertEquals("Repair Bench 2", device(IPHONE)["wifi"]!!.jsonObject["ssid"]!!.jsonPrimitive.content)

        assertEquals(LockdowndResult.SUCCESS, tester.removeProfile(IPHONE))
        // After removal no profile is counted.
        assertEquals(0, tester.updateAccountLocksInfo(IPHONE)!!.profileInstalled)
    }

    @Test
    fun `saveScreenshot writes a picture where it is asked to`() = runBlocking {
        val path = tester.saveScreenshot(IPHONE, temp.absolutePath, "screen.png")
        assertEquals(File(temp, "screen.png").absolutePath, path)
        // The file must begin with the first four bytes of the PNG signature.
        assertEquals(listOf<Byte>(-119, 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), File(path!!).readBytes().take(4))
    }

    @Test
    fun `camera permission is granted on request and a known camera writes a frame`() = runBlocking {
        // The status code moves from 0 to 3 once permission has been requested.
        assertEquals(0, tester.cameraPermissionStatus())
        assertEquals(true, tester.requestCameraPermission())
        assertEquals(3, tester.cameraPermissionStatus())

        val cameras = tester.findCameras()!!
        assertEquals(2, cameras.size)
        val frame = File(temp, "frame.png")
        tester.startCamera(cameras.first().id, frame.absolutePath)
        assertTrue(frame.length() > 0)
        val unknown = File(temp, "unknown.png")
        // An unknown camera id writes no file and does not throw.
        tester.startCamera("no-such-camera", unknown.absolutePath)
        assertFalse(unknown.exists())
    }

    @Test
    fun `syslog and syslogLite turn the device's lines into events and log them`() = runBlocking {
        // Both syslog flows log their events to this file. It is deleted before each flow, so the
        // check sees only that flow's writes.
        val log = File(AppDirs(appName = "AdCentral").getUserDataDir(), "logs/ExternalDiagnosticsTestsInfoRequest.enc")
        for (events in listOf(tester.syslog(IPHONE), tester.syslogLite(IPHONE))) {
            log.delete()
            // take stops collection once the expected number of events has arrived; the timeout
            // guards a flow that yields fewer.
            val received = withTimeout(30_000) { events.take(SYSLOG_EVENTS.size).toList() }
            // syslog and syslogLite must yield the same event types in the same order.
            assertEquals(SYSLOG_EVENTS, received.map { it::class.simpleName })
            assertTrue(Files.readAllLines(log.toPath()).isNotEmpty())
        }
    }

    companion object {
        /**
         * The iPhone is listed first and connected by USB; the iPad is connected over the network
         * and starts locked.
         */
        const val IPHONE = "00008101-000A4D2E1E38001E"
        const val IPAD = "00008103-001C19E22688801E"

        /** What the iPhone's sample lines and the pattern lines of stubs/devices.json give. */
        val SYSLOG_EVENTS = listOf(
            "ButtonEvent", "DeviceLockEvent", "DisplayEvent", "ButtonEvent", "AccessoryEvent", "AccessoryEvent",
            "AccelGyro", "HomeButton", "Touchscreen", "Proximity", "AudioJack", "FaceID", "FaceID", "TouchID",
            "Mic", "GPS", "CaptureTouchEvent", "CaptureButtonEvent", "Other",
        )
    }
}
