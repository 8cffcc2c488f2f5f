/*
 * Lists cosmetic grading outcomes as plain constants, with no string values or lookup helper.
 */
package com.ralrovio.iosdevicetester

enum class IosCosmeticTestResult{
    NO_DAMAGE,
    SMALL_DAMAGE,
    EXCESSIVE_DAMAGE,
    COMME_NUOVO,
    NO_GRAFFI,
    GRAFFI_1,
    GRAFFI_2,
    INCISIONI_1,
    INCISIONI_2,
}
