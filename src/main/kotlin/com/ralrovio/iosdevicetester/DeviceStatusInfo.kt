/*
 * Models a device's reported status as a serializable sealed hierarchy with one variant per
 * platform. Both variants carry the same shared status fields and differ only in the type of
 * deviceMode. Every field defaults to null, so input that omits a field still decodes.
 */
package com.ralrovio.iosdevicetester

import kotlinx.serialization.Serializable

@Serializable
sealed class DeviceStatusInfo {
    /**
     * Declaring these abstract lets callers read shared status from either variant without
     * checking which one they have.
     */
    abstract val activationState: ActivationState?
    abstract val simTray: SimTrayStatus?
    abstract val simCard: SimStatus?
    abstract val simTray2: SimTrayStatus?
    abstract val simCard2: SimStatus?
    abstract val dataWipe: Boolean?
    abstract val rooted: Boolean?

    @Serializable
    data class Android(
        val deviceMode: AndroidMode? = null,
        override val activationState: ActivationState? = null,
        override val simTray: SimTrayStatus? = null,
        override val simCard: SimStatus? = null,
        override val simTray2: SimTrayStatus? = null,
        override val simCard2: SimStatus? = null,
        override val dataWipe: Boolean? = null,
        override val rooted: Boolean? = null,
    ) : DeviceStatusInfo()

    /**
     * IOS mirrors Android field for field, so a new shared status must be added to the abstract
     * list and to both subclasses.
     */
    @Serializable
    data class IOS(
        val deviceMode: IOsMode? = null,
        override val activationState: ActivationState? = null,
        override val simTray: SimTrayStatus? = null,
        override val simCard: SimStatus? = null,
        override val simTray2: SimTrayStatus? = null,
        override val simCard2: SimStatus? = null,
        override val dataWipe: Boolean? = null,
        override val rooted: Boolean? = null,
    ) : DeviceStatusInfo()
}
