/*
 * Holds single links for the homepage, benefits and feedback, and a list of links for each social
 * service.
 */
package fi.valrano.app.model;

import java.util.List;

public class SettingsLinks {
    public String homepage ;
    public String bonusClubBenefits ;
    public String feedback ;

    public List<String> socialFacebook ;

    public List<String> socialYoutube ;
    public List<String> socialInstagram ;
    public List<String> socialTwitter ;
}
