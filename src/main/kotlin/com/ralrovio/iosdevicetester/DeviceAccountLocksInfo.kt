package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
sealed class DeviceAccountLocksInfo {
    abstract val mDM: Boolean?
    abstract val profileInstalled: Int?
    abstract val passcode: Boolean?

    @Serializable
    data class Android(
        override val profileInstalled: Int? = null, override val mDM: Boolean? = null,
        override val passcode: Boolean? = null, val google: Boolean? = null
    ) : DeviceAccountLocksInfo() {
        // Missing values count as not locked here, so this is never null, unlike the iOS status.
        // google, passcode or mDM being true, or an installed profile, makes it true.
        val status: Boolean
            get() = listOf(google, passcode, mDM, profileInstalled?.let { it > 0 }).any { it == true }
    }

    @Serializable
    data class IOS(
        val activationLock: Boolean? = null, val iCloud: Boolean? = null,
        val fMIP: Boolean? = null, val passcodeRequireDeviceLocked: Boolean? = null,
        override val mDM: Boolean? = null, override val profileInstalled: Int? = null,
        override val passcode: Boolean? = null
    ) : DeviceAccountLocksInfo() {
        // Unknown (null) while any of the checked values is missing, otherwise true if any lock is set.
        val status: Boolean?
            get() {
                // Only these three values decide the status; activationLock, fMIP and
                // passcodeRequireDeviceLocked have no effect on it.
                val diagnosticList = listOf(iCloud, passcode, mDM)
                return when {
                    diagnosticList.any { it == null } -> null
                    else -> diagnosticList.any { it == true }
                }
            }
    }
}
