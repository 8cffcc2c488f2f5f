/*
 * Names the process exit codes: zero means success, and failures use five through nine.
 */
package com.ralrovio.iosdevicetester

object ExitCodes {
    const val OK = 0
    const val BAD_REQUEST = 5
    const val DEVICE_DISCONNECTED = 6
    const val PARENT_PROCESS_DEAD = 7
    const val TIMEOUT = 8
    const val SIGINT = 9
}
