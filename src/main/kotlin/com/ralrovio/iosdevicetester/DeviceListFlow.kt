/*
 * Wraps a flow of JSON strings so that collecting it yields decoded device lists, decoding each
 * string only as it arrives during collection.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceListFlow(private val source: Flow<String>) : Flow<List<IosConnectedDevice>> {
    override suspend fun collect(collector: FlowCollector<List<IosConnectedDevice>>) {
        source.collect(DeviceListCollector(collector))
    }
}
