/*
 * Device operating modes parsed by exact constant name; null or unmatched text gives null, not
 * UNKNOWN.
 */
package com.ralrovio.iosdevicetester

enum class IOsMode {
    NORMAL,
    RECOVERY,
    DFU,
    PURPLE,
    RESTORE,
    UNKNOWN;

    companion object {
        fun fromStringEnum(stringValue: String?): IOsMode? {
            return entries.firstOrNull { it.name == stringValue }
        }
    }
}
