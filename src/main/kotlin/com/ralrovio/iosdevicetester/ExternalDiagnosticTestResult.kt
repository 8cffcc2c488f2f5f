/*
 * External diagnostic outcomes, parsed by exact constant name; null or unknown input gives null.
 */
package com.ralrovio.iosdevicetester

enum class ExternalDiagnosticTestResult { PASS, DAMAGED, WARNING, TESTING, NOT_APPLY, COMING_SOON;

    companion object {
        fun fromString(stringValue: String?): ExternalDiagnosticTestResult? {
            return entries.firstOrNull { it.name == stringValue }
        }
    }
}
