/*
 * Names the integer lockdownd result codes: 0 is success, and each negative value is a distinct
 * pairing or host state.
 */
package com.ralrovio.iosdevicetester

object LockdowndResult {
    const val SUCCESS = 0
    const val DEVICE_LOCKED = -17
    const val USER_DENIED_PAIRING = -18
    const val PAIRING_DIALOG_RESPONSE_PENDING = -19
    const val MISSING_HOST = -20
    const val INVALID_HOST = -21
}
