/*
 * Turns a stream of JSON strings into camera permission statuses: collecting this flow collects
 * the source through a collector that decodes each string and forwards it.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow that decodes each JSON string from the source into a MacOSCameraPermissionStatus
class CameraPermissionStatusMappedFlow(private val source: Flow<String>) : Flow<MacOSCameraPermissionStatus> {
    override suspend fun collect(collector: FlowCollector<MacOSCameraPermissionStatus>) {
        source.collect(CameraPermissionStatusMappedCollector(collector))
    }
}

class CameraPermissionStatusMappedCollector(private val collector: FlowCollector<MacOSCameraPermissionStatus>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Nothing is buffered, so each status reaches the downstream collector before the source
        // yields its next string.
        val event = IosDeviceTester.json.decodeFromString(MacOSCameraPermissionStatus.serializer(), value)
        collector.emit(event)
    }
}
