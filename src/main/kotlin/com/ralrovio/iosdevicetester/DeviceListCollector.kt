/*
 * Decodes each incoming JSON string into a list of connected devices and emits that whole list
 * downstream, one list per string.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer

class DeviceListCollector(private val downstream: FlowCollector<List<IosConnectedDevice>>) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        // A string that is not a valid device array makes decodeFromString throw, so emit fails
        // and nothing reaches downstream.
        val devices = IosDeviceTester.json.decodeFromString(
            ListSerializer(IosConnectedDevice.serializer()),
            value
        )
        downstream.emit(devices)
    }
}
