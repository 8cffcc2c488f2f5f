/*
 * Converts the YES and NO activation-lock strings into LOCKED and UNLOCKED.
 */
package com.ralrovio.iosdevicetester

enum class IosActivationLockState(val stringValue: String){
    LOCKED("YES"),
    UNLOCKED("NO");

    companion object {
        /**
         * The comparison is exact and case-sensitive, so any other spelling returns null.
         */
        fun fromString(stringValue: String): IosActivationLockState? {
            for (it in IosActivationLockState.entries) {
                if (it.stringValue == stringValue) {
                    return it
                }
            }
            return null
        }
    }
}
