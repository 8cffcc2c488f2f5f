/*
 * Adapts a flow of JSON strings into a flow of RunTestResponseSkeleton; each collect call collects
 * the source again through a new decoding collector.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceTestSkeletonFlow(private val source: Flow<String>) :
    Flow<RunTestResponseSkeleton> {
    override suspend fun collect(collector: FlowCollector<RunTestResponseSkeleton>) {
        source.collect(DeviceTestSkeletonCollector(collector))
    }
}
