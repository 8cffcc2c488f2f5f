/*
 * Holds cosmetic grading results for four device areas and derives an overall status that is null
 * until every area is graded, then true only when none shows small or excessive damage.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
data class IosDeviceCosmeticTestsInfo(
    var screen: IosCosmeticTestResult? = null,
    var frame: IosCosmeticTestResult? = null,
    var backCamera: IosCosmeticTestResult? = null,
    var backScreen: IosCosmeticTestResult? = null,
) {
    val status
        get() =
            listOf(backCamera, frame, screen, backScreen).let {
                if (it.any { it == null }) {
                    null
                } else {
                    // If screen is SMALL_DAMAGE and the other three areas are graded otherwise,
                    // status is false.
                    it.none {
                        it == IosCosmeticTestResult.EXCESSIVE_DAMAGE ||
                            it == IosCosmeticTestResult.SMALL_DAMAGE
                    }
                }
            }
}
