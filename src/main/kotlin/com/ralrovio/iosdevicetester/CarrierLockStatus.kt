/*
 * Lists three carrier lock states, with UNKNOWN alongside LOCKED and NO_LOCK.
 */
package com.ralrovio.iosdevicetester

enum class CarrierLockStatus {LOCKED, NO_LOCK, UNKNOWN}
