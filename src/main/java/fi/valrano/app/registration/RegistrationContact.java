/*
 * Contact, consent and registration id fields; the consent flags are primitive, so unset flags
 * read false.
 */
package fi.valrano.app.registration;

import fi.valrano.app.domain.dto.DateDTO;

public class RegistrationContact {
    public DateDTO birthDate;
    public String email;
    public boolean emailAdvertisement;
    public boolean phoneAdvertisement;
    public String phoneNumber;
    public String registrationId;
}
