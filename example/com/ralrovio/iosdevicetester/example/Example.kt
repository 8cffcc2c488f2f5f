/*
 * Runs the main IosDeviceTester calls once against the tools in stubs/bin. initialize must come
 * first. The udid of the first USB device in the list is then passed to pairing, the type lookup,
 * a full test and a setting change. Last, three syslog events are read before the program ends.
 */
package com.ralrovio.iosdevicetester.example

import com.ralrovio.iosdevicetester.IosDeviceConnectionType
import com.ralrovio.iosdevicetester.IosDeviceTester
import java.io.File
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.runBlocking

/**
 * Usage example: takes the first USB device of the stand-in tools in stubs/bin through the main
 * calls and prints each result.
 */
fun main() = runBlocking {
    // The third argument is a command that initialize runs on the tools; here it makes them
    // executable.
    IosDeviceTester.initialize(File("stubs/bin").absolutePath + "/", "ios-device-tester", "chmod +x")

    val devices = IosDeviceTester.deviceList().orEmpty()
    println("Connected devices: $devices")
    // first throws NoSuchElementException when no USB device is listed, which includes a null list
    // made empty above.
    val udid = devices.first { it.connectionType == IosDeviceConnectionType.USB }.udid

    println("Pair: lockdowndResult ${IosDeviceTester.pairDevice(udid)}")
    println("Pairing info: ${IosDeviceTester.pairingInfo(udid)}")
    println("Device type: ${IosDeviceTester.deviceType(udid)}")

    val test = IosDeviceTester.deviceTest(udid, testsRunAsync = false)
    // deviceTest may return null, so each section is read through safe calls. The parts status
    // also needs the capabilities to know which parts count.
    println("Test: ${test?.basicInfo?.modelName}, battery status ${test?.batteryStatusInfo?.getStatus()}, " +
        "parts status ${test?.partsVerificationInfo?.getStatus(test.capabilitiesInfo)}, empty keys ${test?.totalEmptyKeys}")

    println("Enable VoiceOver: lockdowndResult ${IosDeviceTester.enableVoiceOver(udid)}")

    // take(3) ends the collection after three events, which lets runBlocking and the program
    // finish.
    IosDeviceTester.syslog(udid).take(3).collect { event -> println("Syslog event: ${event::class.simpleName}") }
}
