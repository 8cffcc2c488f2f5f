/*
 * Resolves an iPad enclosure color from a device model and a raw color string, returning the match
 * converted to IosEnclosureColor. The same string can mean different colors on different models,
 * so each entry's model list narrows the match.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
enum class IpadEnclosureColor(
    val deviceModel: Array<DeviceModel>, val stringValue: Array<String>
) {
    BLACK(
        arrayOf(
            DeviceModel.IPAD_PRO_12IN_5GEN,
            DeviceModel.IPAD_PRO_12IN_4GEN,
            DeviceModel.IPAD_PRO_11IN_4GEN,
            DeviceModel.IPAD_PRO_11IN_3GEN,
            DeviceModel.IPAD_PRO_11IN_2GEN,
            DeviceModel.IPAD_9GEN,
            DeviceModel.IPAD_8GEN,
            DeviceModel.IPAD_6GEN,
            DeviceModel.IPAD_5GEN,
            DeviceModel.IPAD_AIR_3GEN,
            DeviceModel.IPAD_MINI_5GEN
        ), arrayOf("1")
    ),
    SILVER(
        arrayOf(
            DeviceModel.IPAD_AIR_1, DeviceModel.IPAD_7GEN, DeviceModel.IPAD_5GEN
        ), arrayOf("2")
    ),
    GOLD(
        arrayOf(
            DeviceModel.IPAD_8GEN, DeviceModel.IPAD_7GEN
        ), arrayOf("3")
    ),
    /**
     * BLUE shares "2" with SILVER: fromModel(IPAD_10GEN, "2") gives BLUE, while
     * fromModel(IPAD_7GEN, "2") gives SILVER.
     */
    BLUE(arrayOf(DeviceModel.IPAD_10GEN), arrayOf("2")),
    PINK(arrayOf(DeviceModel.IPAD_10GEN), arrayOf("4"));

    companion object {
        /**
         * Returns the first entry, in declaration order, whose models hold deviceModel and whose
         * strings hold stringValue; otherwise null.
         */
        fun fromModel(
            deviceModel: DeviceModel,
            stringValue: String
        ): IosEnclosureColor? {
            for (color in entries) {
                if (color.deviceModel.contains(deviceModel)) {
                    if (color.stringValue.contains(stringValue))
                        return color.toIosEnclosureColor()
                }
            }
            return null
        }

        /**
         * Matches by entry name, such as "PINK", and ignores the model; a null or unknown name
         * gives null.
         */
        fun fromStringEnum(value: String?): IosEnclosureColor? {
            for (code in entries) {
                if (code.name == value) {
                    return code.toIosEnclosureColor()
                }
            }
            return null
        }
    }
}
