/*
 * Models a device's diagnostic outcome as five lists of text, one for each kind of problem or
 * warning. The sealed base fixes the fields, and there is one data subclass for each platform.
 * Because the hierarchy is sealed, a `when` over IOS and Android needs no else branch.
 */
package com.ralrovio.iosdevicetester

sealed class DeviceSummary {
    abstract val internalHardwareProblems: List<String>
    abstract val manualTestsProblems: List<String>
    abstract val externalHardwareProblems: List<String>
    abstract val batteryProblems: List<String>
    abstract val deviceWarnings: List<String>

    /**
     * Each default is listOf(""), a one-element list rather than an empty one. Positional
     * arguments follow this constructor's order, where deviceWarnings comes second.
     */
    data class IOS(
        override val internalHardwareProblems: List<String> = listOf(""),
        override val deviceWarnings: List<String> = listOf(""),
        override val manualTestsProblems: List<String> = listOf(""),
        override val externalHardwareProblems: List<String> = listOf(""),
        override val batteryProblems: List<String> = listOf("")
    ) : DeviceSummary()

    /**
     * Mirrors IOS field for field, including the listOf("") defaults and the parameter order.
     */
    data class Android(
        override val internalHardwareProblems: List<String> = listOf(""),
        override val deviceWarnings: List<String> = listOf(""),
        override val manualTestsProblems: List<String> = listOf(""),
        override val externalHardwareProblems: List<String> = listOf(""),
        override val batteryProblems: List<String> = listOf("")
    ) : DeviceSummary()
}
