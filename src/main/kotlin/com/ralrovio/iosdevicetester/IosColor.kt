/*
 * Resolves the many raw colour values a device may report into BLACK or WHITE, either through the
 * alias arrays or through the constant names.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
enum class IosColor(val stringValue: Array<String>){
    /**
     * A colour matches on its numeric code, any of its hex strings or its lowercase name.
     */
    BLACK(arrayOf("1", "#121211", "#272728", "#3b3b3c", "black")),
    WHITE(arrayOf("2", "#c8caca", "#e4e7e8", "#e1e4e3", "white"));

    companion object {
        /**
         * A null input matches no alias and returns null; hex matching is case-sensitive, so
         * "#C8CACA" returns null.
         */
        fun fromString(stringValue: String?): IosColor? {
            for (it in IosColor.entries) {
                if (stringValue in it.stringValue) {
                    return it
                }
            }
            return null
        }

        fun fromStringEnum(stringValue: String?): IosColor? {
            for (it in IosColor.entries) {
                if (it.name == stringValue) {
                    return it
                }
            }
            return null
        }
    }
}
