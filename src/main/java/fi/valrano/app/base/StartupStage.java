/*
 * Five startup stages. allStages builds a fresh array in declaration order on every call, so
 * callers can change it without affecting other callers.
 */
package fi.valrano.app.base;

public enum StartupStage
{
    FIRST_START_DONE,
    VERSION_CHECK,
    ACTIVE,
    PRECONDITION_CHECKS,
    DEVICE_CONFIGURATION_READY;

    public static StartupStage[] allStages()
    {
        return new StartupStage[]{FIRST_START_DONE, VERSION_CHECK, ACTIVE, PRECONDITION_CHECKS,
                DEVICE_CONFIGURATION_READY};
    }
}
