/*
 * Holds one interval between an opening date-time and a closing date-time.
 */
package fi.valrano.app.model;

import fi.valrano.app.domain.dto.DateTimeDTO;

public class OpeningPeriod {
    public DateTimeDTO opens ;
    public DateTimeDTO closes ;
}
