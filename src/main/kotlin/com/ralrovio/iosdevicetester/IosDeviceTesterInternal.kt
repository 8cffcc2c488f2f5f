/*
 * Exposes the current JVM process id and the connected-device state flow held by
 * IosDeviceSubscription.
 */
package com.ralrovio.iosdevicetester

import kotlinx.coroutines.flow.StateFlow

object IosDeviceTesterInternal {
    val currentProcessId: Long
        get() = ProcessHandle.current().pid()

    val connectedDevices: StateFlow<List<IosConnectedDevice>>
        get() = IosDeviceSubscription.connectedDevices
}
