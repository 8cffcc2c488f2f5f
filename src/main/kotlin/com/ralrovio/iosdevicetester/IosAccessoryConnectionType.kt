/*
 * Converts raw accessory connection strings to enum values: fromString checks each constant's
 * alias array in declaration order and returns the first match, or null when nothing matches.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
enum class IosAccessoryConnectionType(val stringValue: Array<String>){
    INDUCTIVE(arrayOf("inductive")),
    UNKNOWN(arrayOf("unknown"));

    companion object {
        fun fromString(stringValue: String): IosAccessoryConnectionType? {
            for (it in entries) {
                if (stringValue in it.stringValue) {
                    return it
                }
            }
            return null
        }
    }
}
