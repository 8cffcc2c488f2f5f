package com.ralrovio.iosdevicetester

// Flow that decodes each JSON string from the source into a MacOSCameraPermissionStatus
class CameraPermissionStatusMappedFlow(private val source: kotlinx.coroutines.flow.Flow<String>) : kotlinx.coroutines.flow.Flow<com.ralrovio.iosdevicetester.MacOSCameraPermissionStatus> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<com.ralrovio.iosdevicetester.MacOSCameraPermissionStatus>) {
        // The source is collected again for every downstream collector; this flow keeps nothing
        // between runs.
        source.collect(CameraPermissionStatusMappedCollector(collector))
    }
}

class CameraPermissionStatusMappedCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<com.ralrovio.iosdevicetester.MacOSCameraPermissionStatus>) : kotlinx.coroutines.flow.FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Uses the shared IosDeviceTester.json settings. A decode failure propagates from here and
        // ends the collection.
        val event = com.ralrovio.iosdevicetester.IosDeviceTester.json.decodeFromString(com.ralrovio.iosdevicetester.MacOSCameraPermissionStatus.serializer(), value)
        collector.emit(event)
    }
}
