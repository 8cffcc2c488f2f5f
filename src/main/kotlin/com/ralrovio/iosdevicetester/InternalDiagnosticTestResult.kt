/*
 * Internal diagnostic outcomes, the external set without WARNING, parsed by exact constant name,
 * otherwise null.
 */
package com.ralrovio.iosdevicetester

enum class InternalDiagnosticTestResult {
    PASS,
    DAMAGED,
    TESTING, NOT_APPLY,
    COMING_SOON;

    companion object {
        fun fromString(stringValue: String?): InternalDiagnosticTestResult? {
            return entries.firstOrNull { it.name == stringValue }
        }
    }
}
