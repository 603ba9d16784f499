/*
 * Profile nested in DeviceRegistrationRequest; its consent flags are Boolean objects, so each one
 * may be null when unset.
 */
package fi.valrano.app.registration;

import fi.valrano.app.domain.dto.DateDTO;

public class UserProfile {
    public DateDTO birthDate;
    public String countryCode;
    public String email;
    public Boolean emailAdvertisement;
    public String firstName;
    public String lastName;
    public Boolean phoneAdvertisement;
    public String phoneNumber;
}
