/*
 * Adapts a flow of JSON strings into camera lists, each string decoded as one whole list.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FindCamerasFlow(private val upstream: Flow<String>) : Flow<List<CameraDevice>> {
    override suspend fun collect(collector: FlowCollector<List<CameraDevice>>) {
        // An upstream string holding an empty JSON array yields an empty list rather than no
        // emission.
        upstream.collect(FindCamerasCollector(collector))
    }
}
