/*
 * Lists the states of a manual test. fromString matches the exact, case-sensitive entry name, so
 * "PASS" gives PASS while "pass" or null gives null.
 */
package com.ralrovio.iosdevicetester

enum class ManualTestResult {
    PASS,
    DAMAGED,
    TESTING,
    NOT_APPLY,
    COMING_SOON,
    WARNING,
    NOT_TESTED;

    companion object {
        fun fromString(stringValue: String?): ManualTestResult? {
            for (type in ManualTestResult.entries) {
                if (type.name == stringValue) return type
            }
            return null
        }
    }
}
