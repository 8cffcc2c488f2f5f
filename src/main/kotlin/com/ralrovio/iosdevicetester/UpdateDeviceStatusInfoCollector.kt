/*
 * Decodes each received JSON string into DeviceStatusInfo.IOS with the shared IosDeviceTester.json
 * and forwards it; a decoding failure throws out of emit.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.FlowCollector

class UpdateDeviceStatusInfoCollector(private val flowCollector: FlowCollector<DeviceStatusInfo.IOS>) : FlowCollector<String> {
    override suspend fun emit(value: String) = flowCollector.emit(
        IosDeviceTester.json.decodeFromString(
            DeviceStatusInfo.IOS.serializer(),
            value
        )
    )
}
