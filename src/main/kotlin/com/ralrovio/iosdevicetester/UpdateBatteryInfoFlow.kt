/*
 * Decodes each upstream JSON string into a DeviceBatteryStatusInfo.IOS and passes it downstream,
 * one value per string.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateBatteryInfoFlow(
    private val upstream: Flow<String>,
) : Flow<DeviceBatteryStatusInfo.IOS> {
    override suspend fun collect(
        collector: FlowCollector<DeviceBatteryStatusInfo.IOS>,
    ) {
        // emit suspends until the downstream collector has handled the value, so the upstream is
        // not read ahead of the consumer.
        upstream.collect { data ->
            collector.emit(
                IosDeviceTester.json.decodeFromString(
                    DeviceBatteryStatusInfo.IOS.serializer(),
                    data
                )
            )
        }
    }
}
