/*
 * Maps two-letter region codes to entries by exact match, for example "GB" to BRITAIN. Each entry
 * has one code, and an unknown or null code gives null.
 */
package com.ralrovio.iosdevicetester

enum class RegionCode(val stringValue: String) {
    BRITAIN("GB"),
    US("US"),
    SPAIN("ES"),
    CANADA("CA"),
    MEXICO("MX"),
    PAKISTAN("PK"),
    ITALIA("IT");

    companion object {
        fun fromString(stringValue: String?): RegionCode? {
            for (code in entries) {
                if (code.stringValue == stringValue) return code
            }
            return null
        }
    }
}
