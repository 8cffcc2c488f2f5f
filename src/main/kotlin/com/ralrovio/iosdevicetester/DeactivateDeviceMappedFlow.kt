/*
 * Wraps a flow of JSON strings so that collecting it yields IosDevicePropertyInfoRaw values, each
 * decoded from one source string by a collector made fresh for every collect call.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow that decodes each JSON string from the source into an IosDevicePropertyInfoRaw
class DeactivateDeviceMappedFlow(private val source: Flow<String>) : Flow<IosDevicePropertyInfoRaw> {
    override suspend fun collect(collector: FlowCollector<IosDevicePropertyInfoRaw>) {
        source.collect(DeactivateDeviceMappedCollector(collector))
    }
}

class DeactivateDeviceMappedCollector(private val collector: FlowCollector<IosDevicePropertyInfoRaw>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // If decoding throws, emit is never called for that string, and the error reaches the
        // caller of collect.
        val event = IosDeviceTester.json.decodeFromString(IosDevicePropertyInfoRaw.serializer(), value)
        collector.emit(event)
    }
}
