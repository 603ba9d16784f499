/*
 * Static factory that builds a ClubEventsPresenter from a ScreenProvider, whose route becomes the
 * presenter's navigator.
 */
package fi.valrano.app.clubs;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;

public abstract class ClubEventsPresenterFactory implements Factory<ClubEventsPresenter>{

    public static ClubEventsPresenter create(ScreenProvider slice) {
        return new ClubEventsPresenter(slice);
    }

}
