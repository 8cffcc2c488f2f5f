/*
 * Holds constant string lists, one group per device feature. Each group has a key list, most have
 * a Values list, and some add an ExcludedValues list; the object keeps these as read-only lists
 * and does nothing else with them.
 */
package com.ralrovio.iosdevicetester

object SyslogPatterns {
    /**
     * ringerOn and ringerOff hold the same key, so only their value lists, muted versus on, tell
     * the two ringer states apart.
     */
    val ringerOn = listOf("Ringer switch state:")
    val ringerOnValues = listOf("muted")
    val ringerOff = listOf("Ringer switch state:")
    val ringerOffValues = listOf("on")
    val ringerExcludedValues = listOf("MediaExperience")
    val volumeUp = listOf("VolumeIncrement")
    val volumeDown = listOf("VolumeDecrement")
    val powerButton = listOf("Lock button")
    val powerButtonValues = listOf("pressed", "press")
    /**
     * The exclusion value below is lowercase, while cameraButton further down uses SpringBoard;
     * the two strings are equal only under a case-insensitive comparison.
     */
    val homeButton = listOf("home button", "TouchID Button Was")
    val homeButtonValues = listOf("pressed")
    val homeButtonExcludedValues = listOf("springboard")

    val touchscreen = listOf("touching=1")
    /**
     * Both phrasings list 0x200, 0x400 and 0x600, and only the first phrasing adds 0x440; entries
     * are kept exactly as they appear in the text.
     */
    val proximity = listOf(
        "proximity event [0x200]",
        "proximity event [0x600]",
        "proximity event [0x400]",
        "proximity event [0x440]",
        "prox event with DetectionMask = 0x200",
        "prox event with DetectionMask = 0x400",
        "prox event with DetectionMask = 0x600"
    )
    val audioJack = listOf("Headphones", "AppleCSEmbeddedAudio")
    val audioJackValues = listOf("detected", "Button set state:1")
    val faceIDWarning = listOf("ApplePearlSEPDriver", "BiometricKitUI")
    /**
     * Like the exclusions that follow, these values are all lowercase, unlike most other lists in
     * this object.
     */
    val faceIDWarningValues = listOf(
        "error: ispearldisabled",
        "failed to start enroll: error domain=com.apple.biometrickit code=1",
        "pearlenroll: failed to enroll, error = 2"
    )
    val faceIDFailExcludedValues = listOf(
        "preferencesui",
        "hw event detected (0x1000)",
        "hw event detected (0x2000)",
        "hw event detected (0x3000)",
        "enroll flow with error",
        "processing message"
    )
    /**
     * Seven camera interface names, H10 through H16; any interface outside this range needs its
     * own entry.
     */
    val faceIDSuccess = listOf("AppleH10CameraInterface", "AppleH11CameraInterface", "AppleH12CameraInterface", "AppleH13CameraInterface", "AppleH14CameraInterface", "AppleH15CameraInterface", "AppleH16CameraInterface")
    val faceIDSuccessValues = listOf("face found", "isFaceDetected=1")
    val touchID = listOf("biometricfinger")
    val mic = listOf("Detected type AXSDSoundDetectionTypeSirenAlarms")

    val accelGyro = listOf("coremotion", "Updating device orientation from CoreMotion")
    /**
     * Some entries are prefixes of others: Portrait of PortraitSlanted and PortraitUpSideDown, and
     * Landscape of LandscapeLeft and LandscapeRight. A substring test on the short form therefore
     * also accepts the longer ones.
     */
    val accelGyroValues = listOf("FaceUp", "FaceDown", "FaceUpPortrait", "PortraitSlanted", "Portrait", "PortraitUpSideDown", "Landscape", "LandscapeLeft", "LandscapeRight")

    val buttons = listOf("AppleM68Buttons")
    val buttonsValues = listOf("index")

    val accessories = listOf("accessoryd")
    val accessoriesValuesNames = listOf("accessoryName", "IAPAppAccessoryNameKey")
    val accessoriesValuesStatus = listOf("connectionType")
    val deviceLock = listOf("AppleSEPCredentialManager")
    val deviceLockValues = listOf("deviceLockState")
    /**
     * The key is shared with faceIDWarning, and both display status groups use the same
     * DisplayStatusChanged value, so only their driver key differs.
     */
    val displayStatusFaceID = listOf("ApplePearlSEPDriver")
    val displayStatusFaceIDValues = listOf("DisplayStatusChanged")
    val displayStatusTouchID = listOf("AppleMesaSEPDriver")
    val displayStatusTouchIDValues = listOf("DisplayStatusChanged")
    val gps = listOf("locationd")
    val gpsValues = listOf("gpsHwActive,1", "@ClxProvider, start, gps, desiredAccuracy, 1.0", "starting gps harvesting")
    val cameraControl = listOf("CameraOverlayAngel")
    val cameraControlValues = listOf("ButtonStages: [Touching]", "Button stage Touching wants overlay visible")
    val cameraButton = listOf("SpringBoard")
    val cameraButtonValues = listOf("Capture Button Down")

    /**
     * A key list with no paired Values list, unlike most groups here.
     */
    val other = listOf(
        "Kernel",
        "com.apple.mobilerepair",
        "ApplePPMSystemCapabilityMonitor",
        "ApplePPMCPMSSystemCapabilityMonitor"
    )
}
