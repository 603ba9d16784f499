/*
 * Sets a club events fragment's controller field to the given presenter.
 */
package fi.valrano.app.clubs;

public abstract class ClubEventsMembersInjector{

    public static void injectController(ClubEventsFragment instance, ClubEventsPresenter presenter) {
        instance.controller = presenter;
    }

}
