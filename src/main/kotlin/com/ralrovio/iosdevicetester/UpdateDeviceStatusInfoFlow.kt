/*
 * Wraps a flow of JSON strings so that each collection decodes every string into
 * DeviceStatusInfo.IOS through UpdateDeviceStatusInfoCollector.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateDeviceStatusInfoFlow(private val source: Flow<String>) : Flow<DeviceStatusInfo.IOS> {
    override suspend fun collect(collector: FlowCollector<DeviceStatusInfo.IOS>) {
        source.collect(UpdateDeviceStatusInfoCollector(collector))
    }
}
