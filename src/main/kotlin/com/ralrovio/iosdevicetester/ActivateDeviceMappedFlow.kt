package com.ralrovio.iosdevicetester

// Flow that decodes each JSON string from the source into an IosDeviceActivationResult
class ActivateDeviceMappedFlow(private val source: kotlinx.coroutines.flow.Flow<String>) : kotlinx.coroutines.flow.Flow<com.ralrovio.iosdevicetester.IosDeviceActivationResult> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<com.ralrovio.iosdevicetester.IosDeviceActivationResult>) {
        // Every collect call collects the source again through a new wrapper, with no state held
        // between collectors.
        source.collect(ActivateDeviceMappedCollector(collector))
    }
}

class ActivateDeviceMappedCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<com.ralrovio.iosdevicetester.IosDeviceActivationResult>) : kotlinx.coroutines.flow.FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Malformed JSON throws here before anything is emitted, and the exception ends the whole
        // collection.
        val event = com.ralrovio.iosdevicetester.IosDeviceTester.json.decodeFromString(com.ralrovio.iosdevicetester.IosDeviceActivationResult.serializer(), value)
        collector.emit(event)
    }
}
