/*
 * Models one device's collected test results as a sealed hierarchy with exactly two variants,
 * Android and IOS. The base class declares an identifier and six info sections. Each variant
 * overrides those sections with the matching platform-specific subtype, so code holding the base
 * type reads the common sections while code holding a variant gets the narrower types. Every
 * constructor parameter has a default, so either variant can be built with no arguments and later
 * filled in through copy.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
sealed class DeviceTestData {
    abstract val uuid: String
    abstract val deviceBasicInfo: DeviceBasicInfo
    abstract val deviceStatusInfo: DeviceStatusInfo
    abstract val deviceBatteryStatusInfo: DeviceBatteryStatusInfo
    abstract val deviceAccountLockInfo: DeviceAccountLocksInfo
    abstract val deviceCapabilitiesInfo: DeviceCapabilitiesInfo
    abstract val deviceInternalDiagnosticInfo: DeviceInternalDiagnosticsInfo

    /**
     * Each section narrows its base type to the nested Android subtype, so assigning an IOS
     * section here fails to compile.
     */
    data class Android(
        override val uuid: String = "",
        override val deviceBasicInfo: DeviceBasicInfo.Android = DeviceBasicInfo.Android(),
        override val deviceStatusInfo: DeviceStatusInfo.Android = DeviceStatusInfo.Android(),
        override val deviceBatteryStatusInfo: DeviceBatteryStatusInfo.Android = DeviceBatteryStatusInfo.Android(),
        override val deviceAccountLockInfo: DeviceAccountLocksInfo.Android = DeviceAccountLocksInfo.Android(),
        override val deviceCapabilitiesInfo: DeviceCapabilitiesInfo.Android = DeviceCapabilitiesInfo.Android(),
        override val deviceInternalDiagnosticInfo: DeviceInternalDiagnosticsInfo.Android = DeviceInternalDiagnosticsInfo.Android(),
        val totalEmptyKeys:Int = 0
    ) : DeviceTestData()

    /**
     * The two sections after the overrides are not declared on the base class, so callers reach
     * them only after narrowing to IOS, for example with a when over the sealed type.
     */
    data class IOS(
        override val uuid: String = "",
        override val deviceBasicInfo: DeviceBasicInfo.IOS = DeviceBasicInfo.IOS(),
        override val deviceStatusInfo: DeviceStatusInfo.IOS = DeviceStatusInfo.IOS(),
        override val deviceBatteryStatusInfo: DeviceBatteryStatusInfo.IOS = DeviceBatteryStatusInfo.IOS(),
        override val deviceAccountLockInfo: DeviceAccountLocksInfo.IOS = DeviceAccountLocksInfo.IOS(),
        override val deviceCapabilitiesInfo: DeviceCapabilitiesInfo.IOS = DeviceCapabilitiesInfo.IOS(),
        override val deviceInternalDiagnosticInfo: DeviceInternalDiagnosticsInfo.IOS = DeviceInternalDiagnosticsInfo.IOS(),
        val devicePartsVerificationInfo: DevicePartsVerificationInfo = DevicePartsVerificationInfo(),
        val deviceOptionsInfo: DeviceOptionsInfo = DeviceOptionsInfo(),
        val totalEmptyKeys:Int = 0
    ) : DeviceTestData()
}
