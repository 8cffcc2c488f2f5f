# Stand-in for the native iOS device tools (tester, logger-lite, activation helper): no device is
# reached. Devices come from ../devices.json; changes go to the state file named by the
# environment variable IOS_DEVICE_TESTER_STUB_STATE (default: a file in the temp folder).
import datetime
import fcntl
import json
import os
import struct
import sys
import tempfile
import time
import zlib
from contextlib import contextmanager

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), os.pardir, "devices.json")
STATE = os.environ.get("IOS_DEVICE_TESTER_STUB_STATE") or os.path.join(
    tempfile.gettempdir(), "ios-device-tester-stub-state.json")

PREFIX, SUFFIX = "-=[{||", "||}]=-"
OK, BAD_REQUEST, DEVICE_DISCONNECTED, PARENT_PROCESS_DEAD = 0, 5, 6, 7
SUCCESS, DEVICE_LOCKED, INVALID_HOST = 0, -17, -21
REQUEST = "com.ralrovio.iosdevicetester.IosDeviceTesterRequest."
SKELETON = "com.ralrovio.iosdevicetester.RunTestResponseSkeleton."
SECTIONS = ["basicInfo", "deviceStatusInfo", "capabilitiesInfo", "accountLocksInfo", "batteryStatusInfo",
            "partsVerificationInfo", "internalDiagnosticTestInfo", "deviceOptionsInfo",
            "externalDiagnosticTestInfo", "deviceManualTestsInfo"]
REQUIRED = SECTIONS[:8]


def load_data():
    with open(DATA) as f:
        return json.load(f)


@contextmanager
def state(write=False):
    """The state, under a lock; written back when write is set."""
    os.makedirs(os.path.dirname(os.path.abspath(STATE)), exist_ok=True)
    with open(STATE + ".lock", "a") as lock:
        fcntl.flock(lock, fcntl.LOCK_EX)
        if os.path.exists(STATE):
            with open(STATE) as f:
                current = json.load(f)
        else:
            current, write = load_data(), True
        yield current
        if write:
            with open(STATE + ".tmp", "w") as f:
                json.dump(current, f)
            os.replace(STATE + ".tmp", STATE)


def answer(tool, payload, raw=False):
    """Prints the answer (JSON, or raw text) wrapped in the message markers, with plain log output around it."""
    text = payload if raw else json.dumps(payload, separators=(",", ":"))
    print(f"[{tool}] {datetime.datetime.now().isoformat()} answering")
    print(f"[{tool}] result: {PREFIX}{text}{SUFFIX} sent", flush=True)


def parent_alive(pid):
    try:
        os.kill(pid, 0)
    except ProcessLookupError:
        return False
    except PermissionError:
        pass
    return True


def connected(current, udid):
    device = current["devices"].get(udid)
    if device is None or not device["connected"]:
        sys.exit(DEVICE_DISCONNECTED)
    return device


def device_list(current):
    return [{"udid": udid, "connectionType": d["connectionType"]}
            for udid, d in current["devices"].items() if d["connected"]]


def blank_png(path):
    width = height = 8
    rows = b"".join(b"\0" + b"\xff" * (width * 3) for _ in range(height))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))

    os.makedirs(os.path.dirname(os.path.abspath(path)), exist_ok=True)
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def section(udid, device, name):
    if name == "basicInfo":
        return dict(device["basicInfo"], udid=udid)
    if name == "batteryStatusInfo":
        return dict(device["batteryStatusInfo"], lastUpdated=datetime.datetime.now().isoformat(timespec="seconds"))
    return device.get(name)


def empty_keys(value):
    if isinstance(value, dict):
        return sum(empty_keys(v) for v in value.values())
    return 1 if value is None else 0


def pairing_info(device):
    return {"isPaired": device["paired"], "trustComputerRequired": not device["paired"],
            "passwordRequired": device["passcodeLocked"], "unpairRequired": False,
            "developerDiskMounted": device["paired"], "deviceLocked": device["passcodeLocked"]}


def watch(tool, pid, current_list):
    shown = current_list()
    answer(tool, shown)
    while parent_alive(pid):
        time.sleep(0.2)
        now = current_list()
        if now != shown:
            shown = now
            answer(tool, shown)
    sys.exit(PARENT_PROCESS_DEAD)


def syslog_lines(current, udid):
    return current["devices"][udid]["syslog"] + current["syslogPatternLines"]


def change(udid, apply):
    """Applies a change to a connected device and answers its lockdowndResult."""
    with state(write=True) as current:
        result = apply(connected(current, udid))
    answer("ios-device-tester", {"lockdowndResult": SUCCESS if result is None else result})


def pair(device):
    if device["passcodeLocked"]:
        return DEVICE_LOCKED
    device["paired"] = True


def unpair(device):
    if not device["paired"]:
        return INVALID_HOST
    device["paired"] = False


def erase(udid):
    def apply(device):
        initial = load_data()["devices"][udid]
        device.update(setup={"done": False, "finishedAllSteps": False, "lastExit": None},
                      settings=initial["settings"], language="en", wifi=None, passcodeLocked=False)
        device["accountLocksInfo"].update(profileInstalled=0, mDM=False, passcode=False)
        device["deviceStatusInfo"]["dataWipe"] = True
    return apply


def skip_setup(request):
    def apply(device):
        device["setup"] = {"done": True, "finishedAllSteps": True, "lastExit": "SkipSetup"}
        if request["removeWifi"]:
            device["wifi"] = None
        elif not request["skipWifi"]:
            device["wifi"] = {"ssid": request["wifiSsid"], "password": request["wifiPassword"]}
    return apply


def field(*path_and_value):
    *path, value = path_and_value

    def apply(device):
        target = device
        for key in path[:-1]:
            target = target[key]
        target[path[-1]] = value
    return apply


def tester(argv):
    tool = "ios-device-tester"
    try:
        request = json.loads(" ".join(argv))
        kind = request["type"]
        if not kind.startswith(REQUEST):
            raise ValueError(kind)
        kind = kind[len(REQUEST):]
        pid = int(request["parentProcessId"])
        udid = request.get("deviceUdid")
    except (ValueError, KeyError, TypeError):
        sys.exit(BAD_REQUEST)

    changes = {
        "PairDevice": pair,
        "UnpairDevice": unpair,
        "SetSpanishLanguage": field("language", "es"),
        "SetEnglishLanguage": field("language", "en"),
        "RemoveProfile": lambda d: d["accountLocksInfo"].update(profileInstalled=0, mDM=False),
        "RestartDevice": field("deviceStatusInfo", "deviceMode", "NORMAL"),
        "ShutdownDevice": field("connected", False),
        "EnterRecovery": field("deviceStatusInfo", "deviceMode", "RECOVERY"),
        "DeactivateDevice": field("deviceStatusInfo", "activationState", "DEACTIVATED"),
    }
    for name in ["VisualAlerts", "Vibration", "AssistiveTouch", "InvertDisplay", "WifiConnections", "VoiceOver"]:
        changes["Enable" + name] = field("settings", name, True)
        changes["Disable" + name] = field("settings", name, False)

    try:
        if kind in changes:
            return change(udid, changes[kind])
        if kind == "EraseDevice":
            return change(udid, erase(udid))
        if kind == "SkipSetup":
            return change(udid, skip_setup(request))
        if kind in ("RequestCameraPermission", "CameraPermissionStatus", "Cameras", "StartCamera"):
            return camera(tool, kind, request)
        if kind == "ListDevices":
            with state() as current:
                return answer(tool, device_list(current))
        if kind == "WatchDevices":
            def current_list():
                with state() as current:
                    return device_list(current)
            return watch(tool, pid, current_list)
        with state() as current:
            device = connected(current, udid)
        if kind == "ValidatePairDevice":
            return answer(tool, {"lockdowndResult": SUCCESS if device["paired"] else INVALID_HOST})
        if kind == "DeviceTypeInfo":
            return answer(tool, device["capabilitiesInfo"]["deviceType"])
        if kind == "PairingInfo":
            return answer(tool, pairing_info(device))
        if kind == "UpdateDeviceSetupStatusInfo":
            return answer(tool, device["setup"])
        updates = {"UpdateBatteryInfo": "batteryStatusInfo", "UpdateAccountLocksInfo": "accountLocksInfo",
                   "UpdateDeviceStatusInfo": "deviceStatusInfo"}
        if kind in updates:
            return answer(tool, section(udid, device, updates[kind]))
        if kind == "WirelessChargeStatus":
            charging = device["capabilitiesInfo"].get("hasWirelessCharge") and device["batteryStatusInfo"]["chargeMode"]
            return answer(tool, {"lockdowndResult": SUCCESS if charging else -1})
        if kind == "SaveScreenshot":
            path = os.path.join(request["screenshotFilePath"], request["screenshotFileName"])
            blank_png(path)
            return answer(tool, path, raw=True)
        if kind == "RunTest":
            sections = {name: section(udid, device, name) or {} for name in SECTIONS}
            return answer(tool, dict(udid=udid, **sections, totalEmptyKeys=empty_keys(sections)))
        if kind == "RunTestSkeleton":
            return skeleton(tool, udid, device)
        if kind == "SysLog":
            for line in syslog_lines(current, udid):
                print(line, flush=True)
            while parent_alive(pid):
                time.sleep(0.2)
            sys.exit(PARENT_PROCESS_DEAD)
    except KeyError:
        sys.exit(BAD_REQUEST)
    sys.exit(BAD_REQUEST)


def skeleton(tool, udid, device):
    read = {}
    for name in SECTIONS:
        value = section(udid, device, name)
        if value is not None:
            read[name] = value
            answer(tool, {"type": SKELETON + "Part", "udid": udid, name: value})
    if all(name in read for name in REQUIRED):
        read.setdefault("externalDiagnosticTestInfo", {})
        read.setdefault("deviceManualTestsInfo", {})
        answer(tool, dict(type=SKELETON + "Success", udid=udid, **read))
    else:
        answer(tool, dict(type=SKELETON + "Error", udid=udid, **{name: read.get(name) for name in SECTIONS}))


def camera(tool, kind, request):
    with state(write=kind == "RequestCameraPermission") as current:
        if kind == "RequestCameraPermission":
            current["cameraPermission"] = 3
            return answer(tool, {"granted": True})
        if kind == "CameraPermissionStatus":
            return answer(tool, {"status": current["cameraPermission"]})
        if kind == "Cameras":
            return answer(tool, current["cameras"])
        if request["cameraId"] not in [c["id"] for c in current["cameras"]]:
            sys.exit(BAD_REQUEST)
    blank_png(request["output"])
    print(f"[{tool}] camera {request['cameraId']} frame written", flush=True)


def options(argv):
    """-u UDID [-i ID -p PASSWORD] as a dict of the letters."""
    if len(argv) % 2:
        sys.exit(BAD_REQUEST)
    parsed = dict(zip(argv[::2], argv[1::2]))
    if "-u" not in parsed:
        sys.exit(BAD_REQUEST)
    return parsed


def logger_lite(argv):
    udid = options(argv)["-u"]
    with state() as current:
        connected(current, udid)
        lines = syslog_lines(current, udid)
    parent = os.getppid()
    for line in lines:
        print(line, flush=True)
    while os.getppid() == parent:
        time.sleep(0.2)
    sys.exit(PARENT_PROCESS_DEAD)


def helper(argv):
    given = options(argv)
    with state(write=True) as current:
        device = connected(current, given["-u"])
        account = device["activationAccount"]
        if account is not None and "-i" not in given:
            result = ("ID_REQUIRED", "This device is locked to an account: an id and password are needed")
        elif account is not None and (given.get("-i"), given.get("-p")) != (account["id"], account["password"]):
            result = ("ERROR", "The id or password does not match the device's account")
        else:
            device["deviceStatusInfo"]["activationState"] = "ACTIVATED"
            result = ("SUCCESS", "Device activated")
    answer("ios-device-helper", {"result": result[0], "message": result[1]})
