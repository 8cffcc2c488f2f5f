/*
 * Adapts a flow of JSON text into activation results for the credentials path: collecting starts
 * one pass over the source, and each string is decoded in turn and handed straight on.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow that decodes each JSON string from the source into an IosDeviceActivationResult
class ActivateDeviceWithCredentialsMappedFlow(private val source: Flow<String>) : Flow<IosDeviceActivationResult> {
    override suspend fun collect(collector: FlowCollector<IosDeviceActivationResult>) {
        source.collect(ActivateDeviceWithCredentialsMappedCollector(collector))
    }
}

class ActivateDeviceWithCredentialsMappedCollector(private val collector: FlowCollector<IosDeviceActivationResult>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // The decoding setup comes from IosDeviceTester.json, which all these collectors share, so
        // a change to it affects every flow.
        val event = IosDeviceTester.json.decodeFromString(IosDeviceActivationResult.serializer(), value)
        collector.emit(event)
    }
}
