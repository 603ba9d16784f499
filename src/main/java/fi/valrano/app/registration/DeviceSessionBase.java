/*
 * Abstract holder of registration date, persistent token and removed device id, shared by
 * DeviceSession and DeviceRegistrationRequest.
 */
package fi.valrano.app.registration;

import fi.valrano.app.domain.dto.DateDTO;

public abstract class DeviceSessionBase {
    public DateDTO deviceRegistrationDate;
    public String persistentToken;
    public String removedDeviceId;
}
