/*
 * Lists each authentication-flow screen as an enum constant, each holding a human-readable
 * description that callers read through the public field or getDescription(). Several constants
 * share the same description text, so the description does not identify a single constant.
 */
package fi.valrano.app.authentication;

public enum AuthenticationScreen {
    //@formatter:off
    AUTHENTICATION_LANDING_PAGE     ("Introduction view with login and register options"),
    CHOOSE_METHOD                   ("Login Method Selection View"),
    /**
     * START_LOGIN and COMMON_WEB_VIEW carry a null description, so callers of getDescription()
     * must handle null.
     */
    START_LOGIN                     (null),
    START_JOIN_CLUB                 ("Registration with club card view"),
    LOGIN_CHECK_CLUB_ACCOUNT_DETAILS("Registration user info form view"),
    CONTINUE_REGISTER_WITH_CARD     ("Registration user info form view"),
    REGISTER_NEW_ACCOUNT            ("Registration user info form view"),
    FINISH_EXISTING_CLUB_MEMBER_REGISTRATION ("Registration SMS confirmation view"),
    FINISH_NEW_ACCOUNT_REGISTRATION ("Registration SMS confirmation view"),
    FINISH_LOGIN_WITH_SMS           ("Registration SMS confirmation view"),
    RECOVER_PASSWORD                ("Forgot password view"),
    COMMON_WEB_VIEW                 (null),
    DASHBOARD                       ("Application main view")
    ;
    //@formatter:on

    public final String description;
    
    AuthenticationScreen(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
