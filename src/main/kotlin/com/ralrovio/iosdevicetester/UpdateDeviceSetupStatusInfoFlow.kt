/*
 * Turns upstream JSON strings into IosDeviceSetupStatusInfo values, one per string, using the
 * shared IosDeviceTester.json decoder.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateDeviceSetupStatusInfoFlow(
    private val upstream: Flow<String>,
) : Flow<IosDeviceSetupStatusInfo> {
    override suspend fun collect(
        collector: FlowCollector<IosDeviceSetupStatusInfo>,
    ) {
        // If the upstream completes without items, this flow completes without emitting anything.
        upstream.collect {
            collector.emit(IosDeviceTester.json.decodeFromString(IosDeviceSetupStatusInfo.serializer(), it))
        }
    }
}
