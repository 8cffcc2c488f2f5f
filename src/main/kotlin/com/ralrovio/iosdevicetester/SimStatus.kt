/*
 * Maps raw SIM status strings to enum constants, each with one or more accepted spellings; the
 * companion resolves a raw string or a constant name and returns null when nothing matches.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
enum class SimStatus(val stringValue: Array<String>) {
    INSERTED_READY(
        arrayOf(
            "kCTSIMSupportSIMStatusReady"
        )
    ),
    INSERTED_LOCKED(
        arrayOf(
            "kCTSIMSupportSIMStatusOperatorLocked"
        )
    ),
    ABSENT(
        arrayOf(
            "kCTSIMSupportSIMStatusNotInserted",
            "ABSENT"
        )
    ),
    INSERTED(
        arrayOf(
            "LOADED",
            "READY"
        )
    ),
    LOCKED(
        arrayOf(
            "NETWORK_LOCKED"
        )
    ),
    NOT_READY(
        arrayOf(
            "NOT_READY"
        )
    );

    companion object {
        fun fromString(stringValue: String?): SimStatus? {
            // The match is exact and case-sensitive against each array, so null never matches, and
            // "ABSENT" resolves to ABSENT here as well as through fromStringEnum.
            return entries.firstOrNull { it.stringValue.contains(stringValue) }
        }

        fun fromStringEnum(stringValue: String?): SimStatus? {
            return entries.firstOrNull { it.name == stringValue }
        }
    }
}
