/*
 * Decodes each incoming string as JSON into IosDevicePropertyInfoRaw using the shared
 * IosDeviceTester.json instance, then emits it downstream.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.FlowCollector

class DisableAssistiveTouchMapCollector(private val downstream: FlowCollector<IosDevicePropertyInfoRaw>) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        downstream.emit(IosDeviceTester.json.decodeFromString(IosDevicePropertyInfoRaw.serializer(), value))
    }
}
