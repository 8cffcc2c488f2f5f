package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer

// Decodes each upstream JSON string into a list of cameras and passes it on.
class FindCamerasCollector<T>(private val downstream: FlowCollector<List<CameraDevice>>)
    : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // An empty JSON array emits an empty list; a non-array or malformed string throws.
        val result = IosDeviceTester.json.decodeFromString(ListSerializer(CameraDevice.serializer()), value as String)
        downstream.emit(result)
    }
}
