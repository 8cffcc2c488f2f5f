/*
 * Decodes each incoming JSON string as one RunTestResponse with the shared IosDeviceTester.json
 * settings and forwards it downstream in arrival order.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.FlowCollector

class DeviceTestCollector(private val downstream: FlowCollector<RunTestResponse>) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        val response =
            IosDeviceTester.json.decodeFromString(RunTestResponse.serializer(), value)
        downstream.emit(response)
    }
}
