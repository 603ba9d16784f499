/*
 * Marks a date-time interval and whether the service is open during it.
 */
package fi.valrano.app.model;

import fi.valrano.app.domain.dto.DateTimeDTO;

public class OpeningHoursException {
    public DateTimeDTO starts ;
    public DateTimeDTO ends ;
    public boolean openInInterval ;
}
