/*
 * Turns a flow of JSON strings into a flow of activation results: each collect starts a new
 * collection of the source, and every string is decoded and passed on in the order it arrives.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow that decodes each JSON string from the source into an IosDeviceActivationResult
class ActivateDeviceMappedFlow(private val source: Flow<String>) : Flow<IosDeviceActivationResult> {
    override suspend fun collect(collector: FlowCollector<IosDeviceActivationResult>) {
        source.collect(ActivateDeviceMappedCollector(collector))
    }
}

class ActivateDeviceMappedCollector(private val collector: FlowCollector<IosDeviceActivationResult>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Decode errors are not caught here, so one bad string ends the whole collection.
        val event = IosDeviceTester.json.decodeFromString(IosDeviceActivationResult.serializer(), value)
        collector.emit(event)
    }
}
