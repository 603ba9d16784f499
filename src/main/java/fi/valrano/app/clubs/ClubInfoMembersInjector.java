/*
 * Assigns a club info fragment's controller and session manager fields, each through its own
 * static method.
 */
package fi.valrano.app.clubs;

import fi.valrano.app.session2.SessionContext;

public abstract class ClubInfoMembersInjector{

    public static void injectController(ClubInfoFragment instance, ClubInfoPresenter info) {
        instance.controller = info;
    }

    public static void injectSessionManager(ClubInfoFragment instance, SessionContext sessionState) {
        instance.sessionManager = sessionState;
    }

}
