/*
 * Pairs modes with text values; a mode is found by that text or by its constant name.
 */
package com.ralrovio.iosdevicetester

enum class AndroidMode(private val stringValue: String) {
    OFFLINE("offline"),
    BOOTLOADER("bootloader"),
    NORMAL("device");

    fun getStringValue(): String {
        return this.stringValue;
    }

    companion object {
        /**
         * Matches the text value: "device" gives NORMAL, while "NORMAL" gives null.
         */
        fun fromString(stringValue: String): AndroidMode? {
            return AndroidMode.entries.firstOrNull { it.getStringValue() == stringValue }
        }
        /**
         * Matches the constant name: "NORMAL" gives NORMAL, while null or "device" gives null.
         */
        fun fromStringEnum(stringValue: String?): AndroidMode? {
            return AndroidMode.entries.firstOrNull { it.name == stringValue }
        }
    }
}
