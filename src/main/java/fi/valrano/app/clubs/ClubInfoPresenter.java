/*
 * Fills ClubInfoViewModel from the session: the signed-in user's name, personnel number, current
 * level with bonus balance, next-level text and progress toward the target level. When the user is
 * signed out it resets the view model instead. onResume registers a subscriber, loads from the
 * session and asks for a refresh. The subscriber reloads on session changes and on fromCache club
 * info updates, and onDestroy unregisters it. Level names come from LevelNameFormatter. The two
 * open methods navigate to authentication or to bonus details.
 */
package fi.valrano.app.clubs;

import android.text.TextUtils;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.DisplaySettingsScreen;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.catalog.UserProfile;
import fi.valrano.app.club.ClubInfoViewModel;
import fi.valrano.app.coupon.BaseController;
import fi.valrano.app.coupon.ViewModelBaseController;
import fi.valrano.app.events.RequestResult;
import fi.valrano.app.restaurant.LevelNameFormatter;
import fi.valrano.app.session2.Session2;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.ui.viewmodel.dashboard.ProgressTuple;
import fi.valrano.app.util2.CommonExtensionsKt;
import fi.valrano.app.util2.CurrencyFormatter;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.WeakEventSubscriber;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClubInfoPresenter extends ViewModelBaseController<ClubInfoViewModel, Transition> {

    public static class ClubInfoSubscriber extends WeakEventSubscriber<ClubInfoPresenter> {

        public ClubInfoSubscriber(EventBus eventBus, ClubInfoPresenter target) {
            super(eventBus, target);
        }

        @Subscribe
        public void onClubInfoUpdated(AbstractClubInfoState.ClubInfoUpdatedEvent event) {
            // Error events carry fromCache false and are ignored here.
            if (event.getSource() == RequestResult.Source.LOCAL && event.isFromCache()) {
                reload();
            }
        }

        @Subscribe
        public void onSessionChanged(SessionContext.SessionSupplier event) {
            reload();
        }

        public void reload() {
            ClubInfoPresenter infoPresenter = getTarget();
            if (infoPresenter != null) {
                refreshInfo(infoPresenter);
            }
        }
    }

    public final Navigator navigator3;
    public final LevelNameFormatter formatter;
    public ClubInfoSubscriber subscriber;

    public ClubInfoPresenter(ScreenProvider slice, LevelNameFormatter formatter) {
        super(ClubInfoViewModel.class);
        this.formatter = formatter;
        navigator3 = slice.getRoute();
    }

    public static void refreshInfo(ClubInfoPresenter infoPresenter) {
        infoPresenter.loadFromSession();
    }

    private void showEmpty() {
        ClubInfoViewModel viewModel = getViewModel();

        viewModel.reset();
    }

    private void loadFromSession() {
        BaseController.LOG.debug("Initialize club info header view model from session.");

        Session2 session = getSessionManager().getSession();
        if (!session.isSignedIn()) {
            showEmpty();
            return;
        }

        UserProfile info = session.getStore();
        ClubInfoViewModel infoViewModel = getViewModel();

        String fullName = info.getFullName();
        infoViewModel.getAccountOwnerName().set(fullName);
        // The placeholder field receives the personnel number.
        infoViewModel.getPlaceholder().set(info.getPersonnelNumber());

        fillProgress(session, infoViewModel);

        String levelNameFromSession = formatter.formatLevel(session.getCurrentLevel(), false);
        String formattedBonus = CurrencyFormatter.formatCurrency(session.getBonusBalance(), session.getCurrencyCode());
        // An empty level name produces an empty line rather than the format string filled with a
        // blank level.
        String formattedBonusLevel = TextUtils.isEmpty(levelNameFromSession) ? "" : getFormattedText(
                R.string.club_view_levelFormat, levelNameFromSession, formattedBonus);
        infoViewModel.getCurrentLevelNameAndSum().set(formattedBonusLevel);

        String nextLevelText = buildLevelText(session.getCurrentLevel(), session.getAchievedLevel(),
                session.getTargetLevel());
        infoViewModel.getNextLevelName().set(nextLevelText);
    }

    private void requestRefresh() {
        getSessionManager().refresh();
    }

    @Override
    public Transition createTransition(BundleReader reader) {
        return new Transition(ScreenName.CLUB_VIEW, reader);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        getEventBus().unregister(subscriber);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (subscriber == null) {
            subscriber = new ClubInfoSubscriber(getEventBus(), this);
        }

        getEventBus().register(subscriber);

        loadFromSession();

        requestRefresh();
    }

    @Override
    public ClubInfoViewModel createViewModel() {
        return new ClubInfoViewModel();
    }

    /**
     * Returns empty when the current or achieved level is missing. If the target equals the
     * current level, the text says the level remains, using the adessive name. Any other target
     * returns only the target's allative name. With no target, the higher of current and achieved
     * is shown as achieved; for example, current 2 and achieved 3 show level 3.
     */
    public final String buildLevelText(Integer effectiveLevel, Integer achievedLevel, Integer targetLevel) {
        boolean haveRestaurantId = effectiveLevel != null;

        if (!haveRestaurantId || achievedLevel == null) {
            return "";
        }

        if (targetLevel != null) {
            if (effectiveLevel.equals(targetLevel)) {
                String currentLevelText = formatter.getAdessiveName(effectiveLevel);
                return getFormattedText(R.string.club_view_bonus_level_remain, currentLevelText);
            }
            return formatter.getAllativeName(targetLevel);
        }

        Integer maxLevel = Math.max(effectiveLevel, achievedLevel);
        return getFormattedText(R.string.club_view_bonus_level_achieved, formatter.formatLevel(maxLevel, true));
    }

    /**
     * When the session has no current level this returns at once, leaving earlier values in the
     * view model.
     */
    public final void fillProgress(Session2 session, ClubInfoViewModel infoViewModel) {
        Integer levelId = session.getCurrentLevel();
        if (levelId == null) {
            return;
        }

        String moneyLeftCounter = CurrencyFormatter.formatCurrency(session.getSumToTargetLevel(),
                session.getCurrencyCode());
        infoViewModel.getMoneyLeft().set(getFormattedText(R.string.club_view_euros_left, moneyLeftCounter));

        // A missing days-left value counts as 0 for the percentage, while the raw value is still
        // passed to getPluralOrString.
        int daysLeft = NullSafe.unboxOrDefault(session.getDaysLeft(), 0);
        infoViewModel.getDaysLeft().set(CommonExtensionsKt.getPluralOrString(getResources(),
                R.plurals.club_view_days_left, R.string.club_view_days_left_single, daysLeft, session.getDaysLeft()));

        // Holds the target level's total sum from getSumOfTargetLevel; moneyLeft below is the part
        // still missing.
        BigDecimal sumToTargetLevel = session.getSumOfTargetLevel();
        // Defaults to 100 when the target sum is missing or zero, which avoids dividing by zero.
        float moneyPercentage = 100;
        if (sumToTargetLevel != null && sumToTargetLevel.compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal moneyLeft = session.getSumToTargetLevel();
            // Percent of the target sum already reached. For a target of 500 with 200 left: |500 −
            // 200| / 500 × 100 = 60.
            moneyPercentage = sumToTargetLevel.subtract(moneyLeft).abs().floatValue() / sumToTargetLevel.floatValue()
                    * 100;
        }
        Integer daysTotal = session.getDaysTotal();
        // Progress is set only when the total day count is known. For 30 total days with 12 left:
        // (30 − 12) / 30 × 100 = 60.
        if (daysTotal != null) {
            float daysPercentage = ((float) daysTotal - daysLeft) / daysTotal * 100;
            // Both percentages are rounded to whole numbers.
            infoViewModel.getProgress().set(new ProgressTuple(Math.round(moneyPercentage),
                    Math.round(daysPercentage)));
        }
    }

    public void openAuthentication() {
        navigator3.navigate(new Transition(ScreenName.AUTHENTICATE_USER));
    }

    public void openBonusDetails() {
        navigator3.navigate(new DisplaySettingsScreen());
    }
}
