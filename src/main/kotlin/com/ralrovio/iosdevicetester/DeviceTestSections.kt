/*
 * Names the ten sections of a device test report; ordinal and entries order follow the declaration
 * order.
 */
package com.ralrovio.iosdevicetester

enum class DeviceTestSections {
    BASIC_INFO,
    DEVICE_STATUS_INFO,
    BATTERY_STATUS_INFO,
    ACCOUNT_LOCKS_INFO,
    PARTS_VERIFICATION_INFO,
    INTERNAL_DIAGNOSTICS_TESTS_INFO,
    EXTERNAL_DIAGNOSTICS_TESTS_INFO,
    EXTERNAL_DIAGNOSTICS_TESTS_INFO_AUX,
    CAPABILITIES_INFO,
    ADDITIONAL_INFO
}
