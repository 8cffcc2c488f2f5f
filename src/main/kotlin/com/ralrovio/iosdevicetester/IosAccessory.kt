/*
 * Accessories, each matched by its own lookup keys.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
enum class IosAccessory(val stringValue: Array<String>) {
    AIRPODS(arrayOf("airpods")), MAGSAFE_CHARGER(arrayOf("magsafe"));

    companion object {
        /**
         * Array.contains tests whole-element equality, so "AirPods" or "airpods pro" give null.
         */
        fun fromString(stringValue: String): IosAccessory? {
            return entries.firstOrNull {
                it.stringValue.contains(
                    stringValue
                )
            }
        }
    }
}
