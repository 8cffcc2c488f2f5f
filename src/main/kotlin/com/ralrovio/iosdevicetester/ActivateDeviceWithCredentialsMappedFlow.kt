package com.ralrovio.iosdevicetester

// Flow that decodes each JSON string from the source into an IosDeviceActivationResult
class ActivateDeviceWithCredentialsMappedFlow(private val source: kotlinx.coroutines.flow.Flow<String>) : kotlinx.coroutines.flow.Flow<com.ralrovio.iosdevicetester.IosDeviceActivationResult> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<com.ralrovio.iosdevicetester.IosDeviceActivationResult>) {
        // A new mapping collector is made per collect call, so separate collectors never share
        // decoding state.
        source.collect(ActivateDeviceWithCredentialsMappedCollector(collector))
    }
}

class ActivateDeviceWithCredentialsMappedCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<com.ralrovio.iosdevicetester.IosDeviceActivationResult>) : kotlinx.coroutines.flow.FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Decoding comes before emit, so a bad string emits nothing and its exception stops
        // collection of the source.
        val event = com.ralrovio.iosdevicetester.IosDeviceTester.json.decodeFromString(com.ralrovio.iosdevicetester.IosDeviceActivationResult.serializer(), value)
        collector.emit(event)
    }
}
