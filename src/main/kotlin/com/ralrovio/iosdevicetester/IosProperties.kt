package com.ralrovio.iosdevicetester

/**
 * Represents possible iOS device properties.
 */
enum class IosProperties {
    ASSISTIVE_TOUCH,
    INVERT_DISPLAY,
    WIFI_CONNECTION,
    LANGUAGE,
    SETUP_DONE,
    VOICE_OVER,
    VISUAL_ALERTS,
    VIBRATION
}
