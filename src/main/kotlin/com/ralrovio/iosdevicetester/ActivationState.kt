/*
 * Converts activation status text to an enum, looking it up either by display string or by
 * constant name.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
enum class ActivationState (val stringValue: String) {

    ACTIVATED("Activated"),
    DEACTIVATED("Unactivated");

    companion object {
        /**
         * Exact match on display text, e.g. "Unactivated" gives DEACTIVATED; any other text gives
         * null.
         */
        fun fromString(stringValue: String) : ActivationState? {
            return entries.firstOrNull {
                it.stringValue == stringValue
            }
        }

        /**
         * Matches the constant name instead: "DEACTIVATED" works, "Unactivated" or null gives
         * null.
         */
        fun fromStringEnum(stringValue: String?) : ActivationState? {
            return entries.firstOrNull {
                it.name == stringValue
            }
        }
    }
}
