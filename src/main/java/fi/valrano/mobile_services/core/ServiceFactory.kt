package fi.valrano.mobile_services.core

/**
 * The mobile-services backend (maps, messaging) a screen may be handed. SettingsFragment takes it
 * by injection and calls nothing on it yet.
 */
interface ServiceFactory
