/*
 * Decodes each received JSON string into IosDevicePropertyInfoRaw with IosDeviceTester.json and
 * passes it to the wrapped collector; decoding errors propagate to the caller.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.FlowCollector

class ValidatePairDeviceCollector(private val flowCollector: FlowCollector<IosDevicePropertyInfoRaw>) : FlowCollector<String> {
    override suspend fun emit(value: String) = flowCollector.emit(
        IosDeviceTester.json.decodeFromString(
            IosDevicePropertyInfoRaw.serializer(),
            value
        )
    )
}
