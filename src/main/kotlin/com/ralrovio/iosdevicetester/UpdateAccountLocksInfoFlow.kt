/*
 * Maps a flow of JSON strings to DeviceAccountLocksInfo.IOS values, decoded with the shared
 * IosDeviceTester.json settings.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateAccountLocksInfoFlow(
    private val upstream: Flow<String>,
) : Flow<DeviceAccountLocksInfo.IOS> {
    override suspend fun collect(
        collector: FlowCollector<DeviceAccountLocksInfo.IOS>,
    ) {
        // A string that fails to decode throws out of decodeFromString, which ends this collection
        // and the upstream collection with it.
        upstream.collect { data ->
            collector.emit(
                IosDeviceTester.json.decodeFromString(
                    deserializer = DeviceAccountLocksInfo.IOS.serializer(),
                    string = data,
                )
            )
        }
    }
}
