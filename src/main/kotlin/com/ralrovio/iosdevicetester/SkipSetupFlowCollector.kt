/*
 * Converts each emitted string into IosDevicePropertyInfoRaw through IosDeviceTester.json and
 * passes it downstream; any decode exception aborts the upstream collect.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.FlowCollector

class SkipSetupFlowCollector(private val downstream: FlowCollector<IosDevicePropertyInfoRaw>): FlowCollector<String> {
    override suspend fun emit(value: String) {
        downstream.emit(IosDeviceTester.json.decodeFromString(IosDevicePropertyInfoRaw.serializer(), value))
    }
}
