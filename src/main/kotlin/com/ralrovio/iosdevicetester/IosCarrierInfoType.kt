/*
 * Converts carrier-info type strings into enum constants with an exact, case-sensitive lookup over
 * all entries.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
enum class IosCarrierInfoType(val stringValue: String){
    DEFAULT_INFO("DefaultCarrierInfo"),
    CARRIER_INFO("SIMCarrierInfo");

    companion object{
        /**
         * "SIMCarrierInfo" gives CARRIER_INFO; any string that is not listed returns null.
         */
        fun fromString(stringValue: String): IosCarrierInfoType?{
            for (it in IosCarrierInfoType.entries) {
                if (it.stringValue == stringValue) {
                    return it
                }
            }
            return null
        }
    }
}
