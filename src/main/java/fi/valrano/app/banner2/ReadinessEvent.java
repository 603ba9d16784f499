/*
 * Conditions banners can require in isEligible; BannerManager starts each one as not ready.
 */
package fi.valrano.app.banner2;

public enum ReadinessEvent {
    NETWORK,
    SESSION,
}
