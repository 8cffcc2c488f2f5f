/*
 * Decodes each incoming JSON string as a single DeviceType and passes it straight to the
 * downstream collector.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.FlowCollector

class DeviceTypeCollector(private val downstream: FlowCollector<DeviceType>) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        val type = IosDeviceTester.json.decodeFromString(DeviceType.serializer(), value)
        downstream.emit(type)
    }
}
