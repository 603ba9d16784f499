package fi.valrano.app.purchase.sca

import org.parceler.Parcel

/**
 * Nothing is being confirmed. Java callers reach it as Idle.INSTANCE.
 */
@Parcel
object Idle : ConfirmationState()
