package com.ralrovio.iosdevicetester

import com.ralrovio.environment.Environment
import com.ralrovio.environment.OS
import com.ralrovio.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * The first access runs init, which starts three coroutines in GlobalScope that never stop.
 */
object IosDeviceSubscription {

    private val logger = Logger<IosDeviceSubscription>()

    private val dispatcher = if (Environment.os == OS.DARWIN) Dispatchers.Main else Dispatchers.Default

    private val _connectedDevices = MutableStateFlow<List<IosConnectedDevice>>(emptyList())
    val connectedDevices: StateFlow<List<IosConnectedDevice>> = _connectedDevices

    @Volatile
    private var isStartingUp = false

    private var updateConnectedDevicesJob: Job? = null

    // Note: This function obtains the device list on each call and puts it on the connectedDevices StateFlow object.
    internal fun updateConnectedDevices() {
        // cancel an unfinished previous update before starting a new one
        updateConnectedDevicesJob?.cancel()
        updateConnectedDevicesJob = GlobalScope.launch(dispatcher) {
            // A null device list is published as an empty list.
            _connectedDevices.value = IosDeviceTester.deviceList().orEmpty()
        }
    }

    init {
        isStartingUp = true

        // Keep watching the list of all connected iOS devices, restarting the watch after it ends or fails
        GlobalScope.launch(dispatcher) {
            while (true) {
                try {
                    IosDeviceTester.watchDeviceList().collect { deviceList ->
                        _connectedDevices.value = deviceList
                        // Cleared only by a watch emission, never by polling.
                        isStartingUp = false
                    }
                } catch (e: Throwable) {
                    logger.w(e)
                }
                // Also reached when the watch flow completes normally, so an ended watch is logged
                // and restarted too.
                logger.w { "Watching iOS devices has unexpectedly failed" }

                // The pause keeps a watch that fails at once from restarting in a tight loop.
                delay(1.seconds)
            }
        }

        // Log all connected iOS devices for debug purpose
        GlobalScope.launch(dispatcher) {
            // StateFlow skips values equal to the current one, so an unchanged list is not logged
            // again.
            connectedDevices.collect { deviceList ->
                logger.d { "Connected Devices: $deviceList" }
            }
        }

        // Auto update current connected devices
        GlobalScope.launch(dispatcher) {
            while (true) {
                updateConnectedDevices()
                delay(1.seconds)
            }
        }
    }

}
