/*
 * Decodes each incoming JSON string as a RunTestResponseSkeleton using the shared
 * IosDeviceTester.json instance and emits the result downstream unchanged.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.FlowCollector

class DeviceTestSkeletonCollector(private val downstream: FlowCollector<RunTestResponseSkeleton>) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        val response =
            IosDeviceTester.json.decodeFromString(RunTestResponseSkeleton.serializer(), value)
        downstream.emit(response)
    }
}
