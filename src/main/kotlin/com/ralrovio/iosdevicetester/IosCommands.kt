/*
 * Lists the device commands as plain constants, with no string mapping or lookup helper.
 */
package com.ralrovio.iosdevicetester

enum class IosCommands {
    REBOOT,
    SHUTDOWN,
    RECOVERY,
    ACTIVATE,
    DEACTIVATE,
    NORMAL_MODE,
    ERASE
}
