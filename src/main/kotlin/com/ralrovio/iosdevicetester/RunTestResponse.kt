/*
 * Bundles one device's test-run results, identified by its udid, into a single value built mostly
 * from the iOS variants of each info type.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

/**
 * The kotlinx.serialization plugin generates this class's serializer, so each property type must
 * be serializable too; totalEmptyKeys is stored as passed in and is not computed here.
 */
@Serializable
data class RunTestResponse(
    val udid: String,
    val basicInfo: DeviceBasicInfo.IOS,
    val deviceStatusInfo: DeviceStatusInfo.IOS,
    val capabilitiesInfo: DeviceCapabilitiesInfo.IOS,
    val accountLocksInfo: DeviceAccountLocksInfo.IOS,
    val batteryStatusInfo: DeviceBatteryStatusInfo.IOS,
    val partsVerificationInfo: DevicePartsVerificationInfo,
    val internalDiagnosticTestInfo: DeviceInternalDiagnosticsInfo.IOS,
    val deviceOptionsInfo: DeviceOptionsInfo,
    val externalDiagnosticTestInfo: DeviceExternalDiagnosticsInfo.IOS,
    val deviceManualTestsInfo: DeviceManualDiagnosticsInfo.IOS,
    val totalEmptyKeys: Int
)
