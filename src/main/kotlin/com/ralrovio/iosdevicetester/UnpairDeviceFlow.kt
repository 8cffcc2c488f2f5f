/*
 * Decodes each JSON string from the upstream flow into an IosDevicePropertyInfoRaw and emits it,
 * one value per string, in upstream order.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnpairDeviceFlow(
    private val upstream: Flow<String>,
) : Flow<IosDevicePropertyInfoRaw> {
    override suspend fun collect(
        collector: FlowCollector<IosDevicePropertyInfoRaw>,
    ) {
        // Every collect call collects the upstream anew, and no decoded value is kept between
        // collectors.
        upstream.collect { data ->
            collector.emit(
                IosDeviceTester.json.decodeFromString(
                    deserializer = IosDevicePropertyInfoRaw.serializer(),
                    string = data,
                )
            )
        }
    }
}
