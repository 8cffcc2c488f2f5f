/*
 * Turns each test result into a JSON string and back with kotlinx.serialization's sealed-class
 * support. Both companion functions share one default Json instance, so they use the same format.
 * Each subclass's SerialName is written as the "type" key, which deserialize reads to choose the
 * subclass to build.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
sealed class TestResponse {

    companion object {
        /**
         * With default Json settings, properties still at their default value are left out when
         * encoding, and unknown keys or malformed input make decoding throw.
         */
        private val JSON = Json

        fun serialize(data: TestResponse): String {
            // The "type" key is written because the sealed serializer is passed rather than a
            // subclass one; a ManualTestResponse becomes {"type":"ManualTestResponse",...}.
            return JSON.encodeToString(TestResponse.serializer(), data)
        }

        fun deserialize(json: String): TestResponse {
            // A missing "type", an unlisted type name or an absent required field throws a
            // SerializationException.
            return JSON.decodeFromString(TestResponse.serializer(), json)
        }
    }

    @Serializable
    @SerialName("RunTestResponse")
    data class RunTestResponse(
        val udid: String,
        val basicInfo: DeviceBasicInfo.IOS,
        val deviceStatusInfo: DeviceStatusInfo.IOS,
        val capabilitiesInfo: DeviceCapabilitiesInfo.IOS,
        val accountLocksInfo: DeviceAccountLocksInfo.IOS,
        val batteryStatusInfo: DeviceBatteryStatusInfo.IOS,
        val partsVerificationInfo: DevicePartsVerificationInfo,
        val deviceOptionsInfo: DeviceOptionsInfo,
        val internalDiagnosticTestInfo: DeviceInternalDiagnosticsInfo.IOS,
        val externalDiagnosticTestInfo: DeviceExternalDiagnosticsInfo.IOS,
        val deviceManualTestsInfo: DeviceManualDiagnosticsInfo.IOS,
        val totalEmptyKeys: Int? = null,
        val totalIssuesFound: Int? = null,
        val testStatus: DeviceTestStatus? = null,
        val testType: DeviceTestType? = null,
        val os: String? = null
    ) : TestResponse()

    @Serializable
    @SerialName("RunTestAndroidResponse")
    data class RunTestAndroidResponse(
        val udid: String,
        val basicInfo: DeviceBasicInfo.Android,
        val deviceStatusInfo: DeviceStatusInfo.Android,
        val capabilitiesInfo: DeviceCapabilitiesInfo.Android,
        val accountLocksInfo: DeviceAccountLocksInfo.Android,
        val batteryStatusInfo: DeviceBatteryStatusInfo.Android,
        val internalDiagnosticTestInfo: DeviceInternalDiagnosticsInfo.Android,
        val externalDiagnosticTestInfo: DeviceExternalDiagnosticsInfo.Android,
        val deviceManualTestsInfo: DeviceManualDiagnosticsInfo.Android,
        val totalEmptyKeys: Int? = null,
        val totalIssuesFound: Int? = null,
        val testStatus: DeviceTestStatus? = null,
        val testType: DeviceTestType? = null,
        val os: String? = null

    ) : TestResponse()

    @Serializable
    @SerialName("ManualTestResponse")
    data class ManualTestResponse(
        val deviceManufacturer: String,
        val deviceModel: String,
        val deviceId: String,
        val deviceColor: String,
        val devicePassword: String,
        val devicePhoneCarrier: String,
        val deviceMainProblem: String,
        val deviceIssues: String,
        val canDeviceTurnedOn: String,
        val wasDevicePreviouslyRepaired: String,
        val wasDeviceInContactWithLiquids: String,
        val areThereAccessoriesLeft: String,
        val deviceBatteryRange: String,
        val canWeResetDevice: String,
        val comments: String,
        val deviceImei: String? = "",
        val additionalAccessories: String? = "",
        val backGlassCracked: String? = "",
        val moreDetailsIssue: String? = "",
    ) : TestResponse()

}
