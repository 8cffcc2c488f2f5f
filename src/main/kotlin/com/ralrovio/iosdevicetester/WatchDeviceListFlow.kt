/*
 * Adapts a string flow into device-list snapshots by collecting the source through
 * WatchDeviceListCollector on every collect call.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WatchDeviceListFlow(private val source: Flow<String>) : Flow<List<IosConnectedDevice>> {
    override suspend fun collect(collector: FlowCollector<List<IosConnectedDevice>>) {
        source.collect(WatchDeviceListCollector(collector))
    }
}
