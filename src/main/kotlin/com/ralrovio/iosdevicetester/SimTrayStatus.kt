/*
 * Maps raw SIM tray strings to enum constants, by value or by constant name, and returns null when
 * nothing matches.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
enum class SimTrayStatus(val stringValue: String) {
    ABSENT("kCTSIMSupportSIMTrayAbsent"),
    INSERTED(""),
    INSERTED_WITHOUT_SIM("kCTSIMSupportSIMTrayInsertedNoSIM"),
    INSERTED_WITH_SIM("kCTSIMSupportSIMTrayInsertedWithSIM"),
    UNKNOWN("");

    companion object {
        fun fromString(stringValue: String?): SimTrayStatus? {
            // INSERTED and UNKNOWN carry the same value, and firstOrNull takes the earliest
            // declared constant, so this returns INSERTED for it and UNKNOWN is reachable only
            // through fromStringEnum.
            return entries.firstOrNull { it.stringValue == stringValue }
        }

        fun fromStringEnum(stringValue: String?): SimTrayStatus? {
            return entries.firstOrNull { it.name == stringValue }
        }
    }
}
