/*
 * Serializable holder of seven optional account-lock status strings; each defaults to null, so a
 * missing key decodes as null.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
data class AccountLocksInfoPresentation(
    val activationLock: String? = null,
    val iCloud: String? = null,
    val fMIP: String? = null,
    val google: String? = null,
    val mDM: String? = null,
    val profileInstalled: String? = null,
    val passcode: String? = null
)
