/*
 * Feeds one table of syslog lines to both SyslogEventCollector and SyslogLineCollector. It checks
 * which SyslogEvent each line emits and how many lines have reached the DataLogger's log file
 * after each line. A factory builds a new collector for every line while reusing one pair of Ref
 * holders, so the accessory name from one line is still known when the connection type arrives on
 * a later line. A second test calls the IosDeviceTester line parsers directly on short sample
 * strings.
 */
package com.ralrovio.iosdevicetester

import ca.gosyer.appdirs.AppDirs
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class SyslogCollectorsTest {

    /** Each collector, made anew for each line, with the accessory values kept across lines. */
    private val collectors = mapOf("SyslogEventCollector" to ::eventCollectors, "SyslogLineCollector" to ::lineCollectors)

    /**
     * The two Ref holders are created once per call and captured by the returned lambda. Every
     * collector that lambda builds therefore writes and reads the same accessory name and
     * connection type.
     */
    private fun eventCollectors(): (ProducerScope<SyslogEvent>, DataLogger) -> FlowCollector<String> {
        val accessoryName = Ref.ObjectRef<String>()
        val connectionType = Ref.ObjectRef<String>()
        return { scope, logger -> SyslogEventCollector(scope, accessoryName, connectionType, logger) }
    }

    /**
     * These holders are the same as above, but nullable, because that is what SyslogLineCollector
     * takes.
     */
    private fun lineCollectors(): (ProducerScope<SyslogEvent>, DataLogger) -> FlowCollector<String> {
        val accessoryName = Ref.ObjectRef<String?>()
        val connectionType = Ref.ObjectRef<String?>()
        return { scope, logger -> SyslogLineCollector(scope, accessoryName, connectionType, logger) }
    }

    /** Each line, the event it gives (null: none), and whether it reaches the DataLogger. */
    private val cases = listOf(
        // Matches the lock pattern and the "Kernel" one of Other: the earlier branch wins
        Triple("kernel[0]: AppleSEPCredentialManager: deviceLockState=LOCKED", "DeviceLockEvent(1)", false),
        Triple("kernel[0]: ApplePearlSEPDriver: DisplayStatusChanged value:0", "DisplayEvent(0)", false),
        Triple("kernel[0]: AppleM68Buttons index: 4 state: 1", "ButtonEvent(4,1)", true),
        // An index no button has gives nothing
        Triple("kernel[0]: AppleM68Buttons index: 9 state: 1", null, false),
        Triple("accessoryd: accessoryName=\"Car Kit\";", "AccessoryEvent(car kit,)", false),
        Triple("accessoryd: connectionType = Bluetooth;", "AccessoryEvent(car kit,bluetooth)", false),
        Triple("backboardd: Home Button pressed", "HomeButton", true),
        Triple("SpringBoard: home button pressed", null, false),
        Triple("BiometricKitUI: error: isPearlDisabled", "FaceID(true)", true),
        Triple("BiometricKitUI: PreferencesUI error: isPearlDisabled", null, false),
        Triple("AppleH16CameraInterface: isFaceDetected=1", "FaceID(false)", true),
        Triple("heard: Detected type AXSDSoundDetectionTypeSirenAlarms", "Mic", false),
        Triple("kernel[0]: ApplePPMCPMSSystemCapabilityMonitor: level 2", "Other", true),
        Triple("SpringBoard: app launched", null, false),
    )

    /**
     * Turns an event into a short string so it can be compared with the table. Events whose fields
     * are not printed here, such as HomeButton, Mic and Other, fall back to their class's simple
     * name.
     */
    private fun describe(event: SyslogEvent): String = when (event) {
        is SyslogEvent.DeviceLockEvent -> "DeviceLockEvent(${event.state})"
        is SyslogEvent.DisplayEvent -> "DisplayEvent(${event.state})"
        is SyslogEvent.ButtonEvent -> "ButtonEvent(${event.index},${event.state})"
        is SyslogEvent.AccessoryEvent -> "AccessoryEvent(${event.name},${event.connectionType})"
        is SyslogEvent.FaceID -> "FaceID(${event.isWarning})"
        else -> event::class.simpleName!!
    }

    @Test
    fun `each collector gives the first matching event of a line and logs the keyed ones`() = runBlocking {
        // The collector factory, the holders and the logger are all new for each collector type,
        // so accessory values never carry over from one type to the other.
        for ((name, collectorsOfRun) in collectors) {
            val collector = collectorsOfRun()
            // The loop below expects every keyed line to be in the file as soon as it is
            // collected, and it reads that file under the "AdCentral" user data folder.
            val logger = DataLogger("collector-$name", flushAt = 0)
            val log = File(AppDirs(appName = "AdCentral").getUserDataDir(), "logs/collector-$name.enc")
            var logged = 0
            for ((line, event, keyed) in cases) {
                // channelFlow supplies the ProducerScope the collector sends its events into, and
                // toList returns once the block has emitted the single line.
                val events = channelFlow { collector(this, logger).emit(line) }.toList()
                // listOfNotNull turns a null expectation into an empty list, so a line with no
                // event must emit nothing at all.
                assertEquals(listOfNotNull(event), events.map(::describe), "$name: $line")
                if (keyed) logged++
                assertEquals(logged, if (log.exists()) log.readLines().size else 0, "$name: $line")
            }
            // Closing here ends this collector type's logging before the next type starts its own
            // file.
            logger.close()
        }
    }

    @Test
    fun `the line parsers read index, state, lock, display and accessory values`() {
        val tester = IosDeviceTester
        // The index parser accepts a lowercase line, with the number taken from between "index:"
        // and "state".
        assertEquals(3, tester.getIndexFromLine("applem68buttons index: 3 state: 0"))
        // Without a state part, the line gives null.
        assertNull(tester.getIndexFromLine("applem68buttons index: 3"))
        // A capital "State" and a negative value are both read, so -1 comes back.
        assertEquals(-1, tester.getValueFromLine("index: 3 State: -1"))
        assertNull(tester.getValueFromLine("index: 3 state: on"))
        // Lock states ignore case: LOCKED gives 1, unlocked gives 0, and any other word gives
        // null.
        assertEquals(1, tester.getDeviceLockValueFromLine("deviceLockState=LOCKED"))
        assertEquals(0, tester.getDeviceLockValueFromLine("devicelockstate=unlocked"))
        assertNull(tester.getDeviceLockValueFromLine("deviceLockState=UNKNOWN"))
        assertEquals(1, tester.getDisplayValueFromLine("DisplayStatusChanged value:1"))
        assertNull(tester.getDisplayValueFromLine("DisplayStatusChanged"))
        // The name keeps its case here, while the AccessoryEvent in the table carries it
        // lowercased as "car kit".
        assertEquals("Car Kit", tester.getAccessoryNameFromLine("accessoryName=\"Car Kit\";"))
        assertEquals("Wireless", tester.getAccessoryConnectionTypeFromLine("connectionType = Wireless;"))
        // Button index 7 gives no event, just as index 9 does in the table.
        assertNull(tester.getButtonsEventFromIndex(7, 1))
        // The result is false because the line lacks "state" from the third list, even though it
        // holds "AppleM68Buttons" from the second.
        assertEquals(false, tester.matchInLine("AppleM68Buttons index", listOf("AppleM68Buttons"), listOf("state")))
    }
}
