/*
 * Device kinds, each paired with a display string, with lookups either by that string or by
 * constant name.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
enum class DeviceType(val stringValue: String) {
    ANDROID_PHONE("phone"),
    ANDROID_TABLET("tablet"),
    IPHONE("iPhone"),
    IPAD("iPad"),
    WATCH("Watch"),
    TV("AppleTV");

    companion object {
        /**
         * Exact, case-sensitive match on stringValue, so "iphone" gives null while "iPhone" gives
         * IPHONE.
         */
        fun fromString(stringValue: String): DeviceType? {
            return entries.firstOrNull { it.stringValue == stringValue }
        }

        fun fromStringEnum(stringValue: String?): DeviceType? {
            return entries.firstOrNull { it.name == stringValue }
        }
    }
}
