/*
 * A Dagger factory whose static newInstance passes its five dependencies unchanged to the
 * ClubIdentifierController constructor; the abstract class itself is never instantiated.
 */
package fi.valrano.app.coupon;

import dagger.internal.Factory;

import org.greenrobot.eventbus.EventBus;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.masking.OfflineStateManager;
import fi.valrano.app.restaurant.LevelNameFormatter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class ClubIdentifierControllerFactory implements Factory
{
  public static ClubIdentifierController newInstance(ScreenProvider screenProvider,
      LevelNameFormatter cardFormatter, AnalyticsEventSink clubIdentifierEvents, EventBus eventBus,
      OfflineStateManager sessionStore)
  {
    return new ClubIdentifierController(screenProvider,cardFormatter,clubIdentifierEvents,eventBus,sessionStore);
  }
}
