/*
 * Holds a device registration date and a flag telling whether names are required.
 */
package fi.valrano.app.registration;

import fi.valrano.app.domain.dto.DateDTO;

public class DeviceRegistrationInfo {
    public DateDTO deviceRegistrationDate;
    public boolean namesRequired;
}
