/*
 * Converts raw button identifiers to enum constants, using either the raw identifiers (fromString)
 * or the constant names (fromStringEnum); unknown input returns null.
 */
package com.ralrovio.iosdevicetester

enum class IosButtons(val stringValue: Array<String>){
    VOL_UP(arrayOf("volup")),
    VOL_DOWN(arrayOf("voldown")),
    POWER_BUTTON(arrayOf("hold")),
    HOME_BUTTON(arrayOf("menu")),
    /**
     * Both aliases resolve to this constant, so "ringer" and "ringerab" each return RINGER_SWITCH.
     */
    RINGER_SWITCH(arrayOf("ringer", "ringerab")),
    ACTION_BUTTON(arrayOf("ringeren")),
    CAPTURE_BUTTON(arrayOf("capture")),
    HALL_EFFECT(arrayOf("halleffect")),
    HALL_EFFECT_1(arrayOf("halleffect1"));

    companion object {
        /**
         * Each alias must match exactly, so "halleffect1" returns HALL_EFFECT_1 and never
         * HALL_EFFECT.
         */
        fun fromString(stringValue: String): IosButtons? {
            for (it in IosButtons.entries) {
                if (stringValue in it.stringValue) {
                    return it
                }
            }
            return null
        }

        /**
         * Matches names such as "VOL_UP", not raw identifiers; null returns null.
         */
        fun fromStringEnum(stringValue: String?): IosButtons? {
            for (it in IosButtons.entries) {
                if (it.name == stringValue) {
                    return it
                }
            }
            return null
        }
    }
}
