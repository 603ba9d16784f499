package fi.valrano.app.registration;

import fi.valrano.app.domain.dto.DateDTO;

/**
 * Same fields as RegistrationContact, but Boolean consent flags, so each can be null when unset.
 */
public class RegistrationContactBoxed {
    public DateDTO birthDate;
    public String email;
    public Boolean emailAdvertisement;
    public Boolean phoneAdvertisement;
    public String phoneNumber;
    public String registrationId;
}
