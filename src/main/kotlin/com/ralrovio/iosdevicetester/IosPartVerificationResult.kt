/*
 * Part verification outcomes, parsed from their constant names.
 */
package com.ralrovio.iosdevicetester

enum class IosPartVerificationResult {
    DAMAGED,
    ORIGINAL,
    REPLACED,
    NOT_APPLY,
    UNKNOWN,
    COMING_SOON;

    companion object {
        fun fromString(stringValue: String?): IosPartVerificationResult? {
            // Names match case-sensitively, so "damaged" or null returns null.
            return entries.firstOrNull { it.name == stringValue }
        }
    }
}
