/*
 * Decodes each received string as a JSON array of IosConnectedDevice and emits one whole list per
 * string, so an empty array gives an empty list.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer

class WatchDeviceListCollector(private val flowCollector: FlowCollector<List<IosConnectedDevice>>) : FlowCollector<String> {
    override suspend fun emit(value: String) = flowCollector.emit(
        IosDeviceTester.json.decodeFromString(
            ListSerializer(IosConnectedDevice.serializer()),
            value
        )
    )
}
