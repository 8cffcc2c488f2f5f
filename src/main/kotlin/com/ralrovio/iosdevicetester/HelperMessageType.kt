/*
 * Tags marking factory-reset permission requests, answers and start notices.
 */
package com.ralrovio.iosdevicetester

enum class HelperMessageType {
    FACTORY_RESET_PERMISSION,
    FACTORY_RESET_ALLOWED,
    FACTORY_RESET_DENIED,
    FACTORY_RESET_STARTED
}
