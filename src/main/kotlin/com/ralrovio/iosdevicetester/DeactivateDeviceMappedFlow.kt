package com.ralrovio.iosdevicetester

// Flow that decodes each JSON string from the source into an IosDevicePropertyInfoRaw
class DeactivateDeviceMappedFlow(private val source: kotlinx.coroutines.flow.Flow<String>) : kotlinx.coroutines.flow.Flow<com.ralrovio.iosdevicetester.IosDevicePropertyInfoRaw> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<com.ralrovio.iosdevicetester.IosDevicePropertyInfoRaw>) {
        // Each collect call starts a separate collection of the source with its own wrapper.
        source.collect(DeactivateDeviceMappedCollector(collector))
    }
}

class DeactivateDeviceMappedCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<com.ralrovio.iosdevicetester.IosDevicePropertyInfoRaw>) : kotlinx.coroutines.flow.FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Decodes into IosDevicePropertyInfoRaw. A string that fails to parse throws before emit
        // and ends the flow.
        val event = com.ralrovio.iosdevicetester.IosDeviceTester.json.decodeFromString(com.ralrovio.iosdevicetester.IosDevicePropertyInfoRaw.serializer(), value)
        collector.emit(event)
    }
}
