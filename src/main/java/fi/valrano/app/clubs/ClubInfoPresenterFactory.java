/*
 * Static factory that builds a ClubInfoPresenter from a ScreenProvider, whose route becomes its
 * navigator, and the level name formatter it uses for all level texts.
 */
package fi.valrano.app.clubs;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.restaurant.LevelNameFormatter;

public abstract class ClubInfoPresenterFactory implements Factory<ClubInfoPresenter>{

    public static ClubInfoPresenter create(ScreenProvider slice, LevelNameFormatter formatter) {
        return new ClubInfoPresenter(slice, formatter);
    }

}
