/*
 * Abstract base holding birth date, email, first and last name; extended by ConsentRegistration
 * and PersonalDetailsWithPhone.
 */
package fi.valrano.app.registration;

import fi.valrano.app.domain.dto.DateDTO;

public abstract class PersonalDetails {
    public DateDTO birthDate;
    public String email;
    public String firstName;
    public String lastName;
}
