package com.ralrovio.iosdevicetester

/**
 * Represents possible values of iOS [IosProperties].
 */
enum class IosPropertiesValues {
    /**
     * On/off values and language values share this one enum.
     */
    ENABLE,
    DISABLE,
    SPANISH,
    ENGLISH
}
