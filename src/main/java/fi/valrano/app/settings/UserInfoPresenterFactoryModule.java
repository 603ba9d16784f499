/*
 * Static factory that constructs a UserInfoPresenter. The RegionProvider ends up in the
 * presenter's settingsHolder field, and the CatalogRepository in clubInfoHolder.
 */
package fi.valrano.app.settings;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.CatalogRepository;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.restaurant.LevelNameFormatter;

public abstract class UserInfoPresenterFactoryModule implements Factory {

  public static UserInfoPresenter create(
      ScreenProvider sp,
      RegionProvider regionSelectionRouter,
      CatalogRepository clubInfoRepository,
      LevelNameFormatter bonusLevelNameFormatter
  ) {
    // The order must match the UserInfoPresenter constructor: screen provider, region provider,
    // club repository, then level formatter.
    return new UserInfoPresenter(
        sp,
        regionSelectionRouter,
        clubInfoRepository,
        bonusLevelNameFormatter
    );
  }
}
