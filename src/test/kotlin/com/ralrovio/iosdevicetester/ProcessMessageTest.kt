/*
 * Checks three things in ProcessMessage. First, its marker filter keeps only the text between the
 * `-=[{||` and `||}]=-` markers, both on single strings and on flows of log lines. Second,
 * requests survive a round trip through JSON that carries a type field. Third, each typed flow
 * decodes the raw answer strings into its own result type. The last case shows that a malformed
 * answer throws out of the flow after the earlier answers were already delivered.
 */
package com.ralrovio.iosdevicetester

import com.ralrovio.iosdevicetester.ProcessMessage.filterResponses
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ProcessMessageTest {

    @Test
    fun `a string keeps only what stands between the markers`() {
        // The prefix `-=[{||` and the suffix `||}]=-` are both dropped along with the text around
        // them, so "ab" and "cd" vanish and only "xy" is left.
        assertEquals("xy", "ab-=[{||xy||}]=-cd".filterResponses())
        // Two messages in one string are joined with nothing between them, and the log text
        // before, between and after them is lost.
        assertEquals("{\"a\":1}[]", "log -=[{||{\"a\":1}||}]=- mid -=[{||[]||}]=- end".filterResponses())
        // A string with no prefix gives an empty string, not null, and the same holds for input
        // shorter than a marker.
        assertEquals("", "a plain log line without any message".filterResponses())
        assertEquals("", "short".filterResponses())
        // Marker characters spread out, or a part of the suffix inside the message, are text
        assertEquals("", "a - b = [ { | | text".filterResponses())
        // Inside "x||y}]=-z" the sequence "||y}]=-" is not a full suffix, so the only suffix found
        // is the closing one and everything before it stays in the message.
        assertEquals("x||y}]=-z", "-=[{||x||y}]=-z||}]=-".filterResponses())
    }

    @Test
    fun `a flow of lines gives each line's message part, also when a message spans lines`() = runBlocking {
        val lines = flowOf("starting", "answer: -=[{||{\"lockdowndResult\":", "0}||}]=- sent", "-=[{||||}]=-", "done", "a - b = [ { | | c", "-=[{||x||y}]=-z||}]=-")
        // Each line gives its own element, and the parts are never joined. The line holding only a
        // prefix gives its text after the prefix, and the next line gives its text before the
        // suffix. An empty message still gives an empty element, while lines without markers give
        // none.
        assertEquals(listOf("{\"lockdowndResult\":", "0}", "", "x||y}]=-z"), ProcessMessage.filterResponses(lines).toList())
    }

    @Test
    fun `requests are written with their type and read back, and a bad one reads as null`() {
        val request = IosDeviceTesterRequest.SkipSetup(42, "udid", skipWifi = false, wifiSsid = "Bench", wifiPassword = "pw", removeWifi = true)
        val text = ProcessMessage.toString(request)
        // The type field holds the fully qualified class name with a dot before the nested
        // SkipSetup, which is what lets fromString pick the subclass.
        assertTrue(text.contains("\"type\":\"com.ralrovio.iosdevicetester.IosDeviceTesterRequest.SkipSetup\""), text)
        assertEquals(request, ProcessMessage.fromString(text))
        // An unknown type gives null instead of throwing.
        assertNull(ProcessMessage.fromString("{\"type\":\"Unknown\",\"parentProcessId\":1}"))
    }

    @Test
    fun `the typed flows decode each answer, and a malformed one ends the flow`() = runBlocking {
        val raw = flowOf("{\"lockdowndResult\":-17}")
        // Typing the list as functions from Flow<String> to Flow<IosDevicePropertyInfoRaw> makes
        // every constructor reference here share one shape. The loop below can then check that
        // each one maps lockdownd result -17 to DEVICE_LOCKED.
        val lockdowndFlows: List<(Flow<String>) -> Flow<IosDevicePropertyInfoRaw>> = listOf(
            ::DeactivateDeviceMappedFlow, ::DisableAssistiveTouchMapFlow, ::DisableInvertDisplayMapFlow,
            ::DisableVibrationMapFlow, ::DisableVisualAlertsMapFlow, ::EnableVibrationMapFlow,
            ::EnableVisualAlertsMapFlow, ::EnableVoiceOverMapFlow, ::EnableWifiConnectionsMapFlow,
            ::EnterRecoveryFlow, ::EraseDeviceFlow, ::PairDeviceFlow, ::RemoveProfileFlow, ::RestartDeviceFlow,
            ::SetEnglishLanguageFlow, ::SetSpanishLanguageFlow, ::ShutdownDeviceFlow, ::SkipSetupFlow,
            ::UnpairDeviceFlow, ::ValidatePairDeviceFlow, ::WirelessChargeStatusFlow,
        )
        for (flow in lockdowndFlows) assertEquals(LockdowndResult.DEVICE_LOCKED, flow(raw).first().lockdowndResult)

        val devices = flowOf("[{\"udid\":\"u1\",\"connectionType\":\"USB\"}]")
        val expected = listOf(IosConnectedDevice("u1", IosDeviceConnectionType.USB))
        assertEquals(expected, DeviceListFlow(devices).first())
        assertEquals(expected, WatchDeviceListFlow(devices).first())
        // An enum answer arrives as a quoted JSON string literal, not a bare word.
        assertEquals(DeviceType.IPAD, DeviceTypeFlow(flowOf("\"IPAD\"")).first())
        val activation = flowOf("{\"result\":\"ID_REQUIRED\",\"message\":\"m\"}")
        assertEquals(IosDeviceActivationStatus.ID_REQUIRED, ActivateDeviceMappedFlow(activation).first().result)
        assertEquals(IosDeviceActivationStatus.ID_REQUIRED, ActivateDeviceWithCredentialsMappedFlow(activation).first().result)
        assertEquals(3, CameraPermissionStatusMappedFlow(flowOf("{\"status\":3}")).first().status)
        assertEquals(true, RequestCameraPermissionFlow(flowOf("{\"granted\":true}")).first().granted)
        assertEquals(listOf(CameraDevice("Cam", "1")), FindCamerasFlow(flowOf("[{\"name\":\"Cam\",\"id\":\"1\"}]")).first())
        assertEquals(true, PairingInfoFlow(flowOf("{\"isPaired\":true}")).first().isPaired)
        assertEquals(55, UpdateBatteryInfoFlow(flowOf("{\"batteryLevel\":55}")).first().batteryLevel)
        assertEquals(true, UpdateAccountLocksInfoFlow(flowOf("{\"mDM\":true}")).first().mDM)
        assertEquals(IOsMode.DFU, UpdateDeviceStatusInfoFlow(flowOf("{\"deviceMode\":\"DFU\"}")).first().deviceMode)
        assertEquals("Finish", UpdateDeviceSetupStatusInfoFlow(flowOf("{\"lastExit\":\"Finish\"}")).first().lastExit)
        // The Part answer carries the same kind of type field as requests, so the skeleton flow
        // can decode it polymorphically.
        val part = "{\"type\":\"com.ralrovio.iosdevicetester.RunTestResponseSkeleton.Part\",\"udid\":\"u1\"}"
        assertEquals(RunTestResponseSkeleton.Part("u1"), DeviceTestSkeletonFlow(flowOf(part)).first())
        val sections = listOf("basicInfo", "deviceStatusInfo", "capabilitiesInfo", "accountLocksInfo", "batteryStatusInfo",
            "partsVerificationInfo", "internalDiagnosticTestInfo", "deviceOptionsInfo", "externalDiagnosticTestInfo", "deviceManualTestsInfo")
        // joinToString with a prefix and a postfix builds
        // {"udid":"u1","basicInfo":{},…,"deviceManualTestsInfo":{},"totalEmptyKeys":4}, so every
        // section is present as an empty object.
        val test = sections.joinToString(",", "{\"udid\":\"u1\",", ",\"totalEmptyKeys\":4}") { "\"$it\":{}" }
        assertEquals(4, DeviceTestFlow(flowOf(test)).first().totalEmptyKeys)

        val read = mutableListOf<IosDevicePropertyInfoRaw>()
        assertThrows<SerializationException> {
            // The first answer reaches collect, "oops" then throws SerializationException, and the
            // third answer is never decoded.
            runBlocking { RestartDeviceFlow(flowOf("{\"lockdowndResult\":0}", "oops", "{\"lockdowndResult\":1}")).collect { read += it } }
        }
        // Only the answer decoded before the failure was collected.
        assertEquals(listOf(IosDevicePropertyInfoRaw(0)), read)
    }
}
