package fi.valrano.app.model;

import fi.valrano.app.domain.dto.DateDTO;
import fi.valrano.app.util2.ApiHint;

/**
 * The consent and physical-card flags are boxed Booleans, so null is possible besides true and
 * false; unboxing null throws NullPointerException. id defaults to 0 when absent.
 */
public class CardRegistration {
    /// The id of this card registration
    public long id;

    /// Card number
    public String cardNumber;

    /// User's personnel number
    public String personnelNumber;

    /// Card holder's first name
    public String firstName;

    /// Card holder's last name
    public String lastName;

    /// Card holder's status (sole-holder, primary holder, secondary holder)
    public CardHolderType cardHolder;

    /// Card holder's birth date
    public DateDTO birthDate;

    /// Card holder's email address
    public String email;

    /// Card holder's phone number
    public String phoneNumber;

    /// Country code
    public String countryCode;

    /// User has given consent of advertising delivered via email
    public Boolean emailAdvertisement;

    /// User has given consent of advertising delivered via phone
    public Boolean phoneAdvertisement;

    /// Indicates if the user has a physical card
    public Boolean hasPhysicalCard;

    /**
     * Public no-argument constructor leaves every field at its default.
     */
    @ApiHint
    public CardRegistration() {}
}
