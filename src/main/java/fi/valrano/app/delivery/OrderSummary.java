/*
 * Short order record: the order code, a validity flag and the creation time.
 */
package fi.valrano.app.delivery;

import fi.valrano.app.domain.dto.DateTimeDTO;

public class OrderSummary {
    public String code;
    public boolean valid;
    public DateTimeDTO creationTime;
}
