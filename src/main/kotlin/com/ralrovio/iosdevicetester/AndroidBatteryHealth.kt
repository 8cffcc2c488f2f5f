/*
 * Pairs battery health states with integer codes and finds a state by its code.
 */
package com.ralrovio.iosdevicetester

enum class AndroidBatteryHealth(private val intValue: Int) {
    GOOD(2),
    OVER_HEAT(3),
    DEAD(4),
    OVER_VOLTAGE(5),
    UNSPECIFIED_FAILURE(6),
    COLD(7);

    fun getIntValue(): Int {
        return this.intValue;
    }

    companion object {
        /**
         * Null or an unlisted code, such as 1, returns null.
         */
        fun fromInt(intValue: Int?): AndroidBatteryHealth? {
            return entries.firstOrNull { it.getIntValue() == intValue }
        }
    }
}
