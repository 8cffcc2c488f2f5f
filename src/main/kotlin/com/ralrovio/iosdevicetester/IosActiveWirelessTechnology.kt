/*
 * Converts wireless technology values into enum constants in two ways: fromString matches the raw
 * kCTWirelessTechnology string, and fromStringEnum matches the constant's name.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
enum class IosActiveWirelessTechnology(val stringValue: String){
    UMTS("kCTWirelessTechnologyUMTS"),
    LTE("kCTWirelessTechnologyLTE"),
    NR("kCTWirelessTechnologyNR"),
    UNKNOWN("kCTWirelessTechnologyUnknown");

    companion object {
        /**
         * "kCTWirelessTechnologyLTE" gives LTE, but "LTE" gives null here.
         */
        fun fromString(stringValue: String): IosActiveWirelessTechnology? {
            for (it in IosActiveWirelessTechnology.entries) {
                if (it.stringValue == stringValue) {
                    return it
                }
            }
            return null
        }

        /**
         * Compares with name, not stringValue, so "LTE" gives LTE; a null input matches no name
         * and returns null.
         */
        fun fromStringEnum(stringValue: String?): IosActiveWirelessTechnology? {
            for (it in IosActiveWirelessTechnology.entries) {
                if (it.name == stringValue) {
                    return it
                }
            }
            return null
        }
    }
}
