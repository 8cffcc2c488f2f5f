/*
 * Sorts a wireless charging state string by exact, case-sensitive match: "LowPowerMode" gives
 * NOT_CHARGING, each of the four other listed states gives CHARGING, and an unlisted state gives
 * null.
 */
package com.ralrovio.iosdevicetester

enum class IosWirelessChargeTestResult(val stringValue: Array<String>) {
    NOT_CHARGING(arrayOf("LowPowerMode")),
    CHARGING(arrayOf("PowerTransfer", "EndPower", "Configuration", "Disconnected"));

    companion object {
        fun fromString(stringValue: String): IosWirelessChargeTestResult? {
            for (res in entries) {
                if (res.stringValue.contains(stringValue)) {
                    return res
                }
            }
            return null
        }
    }
}
