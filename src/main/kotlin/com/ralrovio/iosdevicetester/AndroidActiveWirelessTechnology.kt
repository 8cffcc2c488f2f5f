/*
 * Enum of radio technology labels, each stored under text equal to its constant name except
 * UNKNOWN.
 */
package com.ralrovio.iosdevicetester

enum class AndroidActiveWirelessTechnology (val stringValue: String) {
    UNKNOWN("Unknown"),
    HSPAP("HSPAP"),
    HSPA("HSPA"),
    LTE("LTE"), // 4G
    IWLAN("IWLAN"), // Wi-Fi
    UMTS("UMTS"), // 3G
    NR_SA("NR_SA"), // 5G
    EDGE("EDGE"); // 2G

    companion object {
        /**
         * Case-sensitive exact match: "Unknown" gives UNKNOWN, but "unknown" or null returns null.
         */
        fun fromString(stringValue: String?) : AndroidActiveWirelessTechnology? {
            return entries.firstOrNull {
                it.stringValue == stringValue
            }
        }
    }
}
