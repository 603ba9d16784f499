/*
 * Presenter for the user profile screen. It fills a UserInfoViewModel from the logged-in session,
 * tracks whether the user has edited the names or the email, commits those edits to the session
 * store, and starts the phone number change and account removal flows. onResume registers a nested
 * handler on the event bus, and onDestroy unregisters it. That handler reacts to club and profile
 * update events by repopulating the form, closing the screen or showing errors. The screen closes
 * after a save only when a successful REMOTE profile event arrives.
 */
package fi.valrano.app.settings;

import android.os.Bundle;
import android.text.TextUtils;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.busy2.CatalogRepository;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.catalog.BonusClub;
import fi.valrano.app.catalog.RegionOfUse;
import fi.valrano.app.catalog.UserProfile;
import fi.valrano.app.clubs.AbstractClubInfoState;
import fi.valrano.app.coupon.ViewModelBaseController;
import fi.valrano.app.events.RequestResult;
import fi.valrano.app.feature.user.changePhoneNumber.PhoneNumberWithCountryCode;
import fi.valrano.app.navigation.AccountApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.navigation.ServiceCallback;
import fi.valrano.app.network2.ValidationErrors;
import fi.valrano.app.phonechange.PhoneNumberChangeKey;
import fi.valrano.app.restaurant.LevelNameFormatter;
import fi.valrano.app.session2.Session2;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.UserInfoViewRequest;
import fi.valrano.app.ui.viewmodel.userinfo.UserInfoViewModel;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.PhoneNumbers;
import fi.valrano.app.util2.StringUtils;
import fi.valrano.app.util2.WeakEventSubscriber;

import java.util.Map;

import net.danlew.android.joda.DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

public class UserInfoPresenter extends ViewModelBaseController {

    /**
     * Taken once from the ScreenProvider's route in the constructor. It serves every pop, navigate
     * and dialog call, including those made through getNavigatorInstance.
     */
    public final Navigator navigator11;
    public final RegionProvider settingsHolder;
    public final LevelNameFormatter bonusFormatter;
    /**
     * Created on the first resume and kept afterwards, so the handler registered on the bus is the
     * same instance that onDestroy unregisters.
     */
    public UserInfoUpdateHandler updateHandler;
    public final CatalogRepository clubInfoHolder;
    /**
     * Set to true when a saved state is restored and not reset anywhere in this class. While it is
     * true, hasPendingEdits reports edits whenever a name is present, so populateViewModel keeps
     * the view data.
     */
    public boolean preserveModifications;

    public UserInfoPresenter(ScreenProvider sp, RegionProvider settingsRouter, CatalogRepository clubInfoRepository, LevelNameFormatter bonusLevelNameFormatter) {
        super(UserInfoViewModel.class);
        navigator11 = sp.getRoute();
        settingsHolder = settingsRouter;
        clubInfoHolder = clubInfoRepository;
        bonusFormatter = bonusLevelNameFormatter;
    }

    @Override
    public UserInfoViewRequest createTransition(BundleReader reader) {
        return new UserInfoViewRequest(reader);
    }

    @Override
    public void restoreViewModel(Bundle b) {
        // Set before the base restore runs. Later population then treats the restored fields as
        // user edits instead of overwriting them with session values.
        preserveModifications = true;
        super.restoreViewModel(b);
    }

    @Override
    public void saveViewModel(Bundle into) {
        // hasChangesFromSession compares only the first name, last name and email, so a changed
        // phone number alone does not cause a save here.
        if (hasChangesFromSession()) {
            // Don't persist anything unless changed
            super.saveViewModel(into);
        }
    }

    @Override
    public UserInfoViewModel createViewModel() {
        return new UserInfoViewModel();
    }

    @Override
    public void onViewModelCreated(Object viewModel) {
        // Every newly created view model starts with its validation cleared.
        bindViewModel((UserInfoViewModel) viewModel);
    }

    public void bindViewModel(UserInfoViewModel viewModel) {
        viewModel.clearValidation();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (updateHandler == null) {
            // Create update event handler when screen is used for the first time
            updateHandler = new UserInfoUpdateHandler(getEventBus(), this);
        }
        getEventBus().register(updateHandler);
        // Paired with unobserveSession in onDestroy.
        observeSession();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Session observation stops before the update handler is detached from the bus.
        unobserveSession();
        getEventBus().unregister(updateHandler);
    }

    @Override
    public void checkSession() {
        super.checkSession();
        LOG.debug("Session changed. Preserving user modifications if needed.");
        // A logged-out session closes the screen instead of filling it.
        if (!getSessionManager().getTokens().isLoggedIn()) {
            navigator11.popView(UserInfoViewRequest.Companion.getViewType3());
        } else {
            populateViewModel();
            // This runs after populateViewModel because that call writes the session phone number.
            // Any number returned from the change flow must then override it, or the returned
            // value would be lost.
            final PhoneNumberWithCountryCode takePopResult = (PhoneNumberWithCountryCode) getNavigatorInstance().takePopResult(PhoneNumberWithCountryCode.class);
            if (takePopResult != null) {
                ((UserInfoViewModel) getViewModel()).getPhoneNumberWithCountryCode().set(takePopResult.getPhoneNumberWithCountryCode());
            }
        }
    }

    private void populateViewModel() {
        // The session is read before the login check, but its profile is used only once the check
        // passes.
        final Session2 session = getSessionManager().getSession();
        if (!getSessionManager().isLoggedIn()) {
            LOG.debug("Unauthenticated user. Clearing view model.");
            clearViewModel();
            return;
        }
        final UserProfile profile = session.getStore();
        UserInfoViewModel v = (UserInfoViewModel) getViewModel();
        final String countryCode = profile.getCountryCode();
        // The club is found by the profile's country code. An unknown code triggers an assertion
        // and returns before any field is written, so the view model keeps its previous contents.
        final BonusClub bonusClub = clubInfoHolder.find(countryCode);
        if (bonusClub == null) {
            Assert.failFormatted("Invalid club country code: %s", countryCode);
            return;
        }
        // The region found for the club supplies the native name that is shown with the card
        // number.
        final RegionOfUse region = settingsHolder.findRegionForBonusClub(bonusClub);
        // Name, birth date and email come from the session only when there are no pending edits,
        // and allowUpdate is reset to false at the same time. Everything below this branch is
        // refreshed from the session in both cases.
        if (!hasPendingEdits()) {
            LOG.debug("Overwrite view model with session data.");
            v.getFirstName().setValue(profile.getFirstName());
            v.getLastName().setValue(profile.getLastName());
            v.getBirthDate().setDate(profile.getBirthDate());
            v.getEmail().setValue(profile.getEmail());
            v.getAllowUpdate().setValueAndNotify(false);
        } else {
            LOG.debug("Preserve view model data.");
        }
        // A null phone number becomes an empty string before it reaches the view model.
        final String phoneNumber = NullSafe.nullToEmptyString(profile.getPhoneNumber());
        v.getPhoneNumberWithCountryCode().set(phoneNumber);
        // Names are editable only when the profile has no physical card.
        v.getAllowNameModification().set(!profile.hasPhysicalCard());
        LocalDate validFrom = session.getLevelStartDate();
        LocalDate validTo = session.getLevelEndDate();
        int cardHolderTypeResId;
        // Each of the three card holder types maps to its own label. Any other value asserts and
        // falls back to the generic empty string resource.
        switch (profile.getCardHolder()) {
            case SOLE_HOLDER:
                cardHolderTypeResId = R.string.user_form_card_soleHolder;
                break;
            case PRIMARY_HOLDER:
                cardHolderTypeResId = R.string.user_form_card_primaryHolder;
                break;
            case SECONDARY_HOLDER:
                cardHolderTypeResId = R.string.user_form_card_secondaryHolder;
                break;
            default:
                Assert.failFormatted("Invalid card holder type: %s", profile.getCardHolder());
                cardHolderTypeResId = R.string.generic_emptyString;
        }
        v.getCardTypeName().set(getText(cardHolderTypeResId));
        // The card number goes through groupWithSpaces with a group size of 8 and is then
        // formatted together with the region's native name.
        final String cardNumber = StringUtils.groupWithSpaces(profile.getCardNumber(), 8);
        v.getCardNumber().set(getFormattedText(R.string.user_form_card_number, region.getNativeName(), cardNumber));
        String validity;
        // The validity range is shown only when both level dates exist; otherwise an empty string
        // is formatted into the level label.
        if (validFrom != null && validTo != null) {
            validity = DateUtils.formatDateRange(getContext(), validFrom, validTo, 131092);
        } else {
            validity = "";
        }
        String levelAndValidity = getFormattedText(R.string.user_form_bonus_level_and_validity, bonusFormatter.formatLevel(session.getCurrentLevel(), false), validity);
        v.getBonusLevelNameAndValidity().set(levelAndValidity);
        v.getPersonnelNumber().set(profile.getPersonnelNumber());
    }

    /**
     * Opens the phone number change flow with the current number split into its country code and
     * national part. If either part fails to parse, nothing happens and nothing is logged. An
     * empty current number only logs a warning.
     */
    public void changePhoneNumber() {
        Session2 session = getSessionManager().getSession();
        String currentPhone = session.getStore().getPhoneNumber();
        if (!TextUtils.isEmpty(currentPhone)) {
            String countryCode = PhoneNumbers.getCountryCode(currentPhone);
            String national = PhoneNumbers.getNationalNumber(currentPhone);
            if (countryCode != null && national != null) {
                // The national part is trimmed before it is passed on.
                navigator11.navigate(new PhoneNumberChangeKey(countryCode, national.trim()));
            }
        } else {
            LOG.warn("Refusing to change phonenumber. Current number is empty!");
        }
    }

    /**
     * Only the validation is reset here; the field values stay as they were.
     */
    private void clearViewModel() {
        ((UserInfoViewModel) getViewModel()).clearValidation();
    }

    /**
     * Edits count as pending only when a name is filled in (isNameMissing() is false) and the state
     * was either restored or differs from the session.
     */
    public final boolean hasPendingEdits() {
        // Example: names are filled in and the fields match the session, but the state was
        // restored, so the result is true. With no restore and no difference, the result is false.
        final boolean allowUpdate = !((UserInfoViewModel) getViewModel()).isNameMissing();
        final boolean isDirty = hasChangesFromSession();
        return allowUpdate && (preserveModifications || isDirty);
    }

    /**
     * Sends an account deletion request through the session's AccountApi service. If that service
     * is missing, the method returns without doing anything. Success logs out; failure shows an
     * error dialog.
     */
    public void requestAccountRemoval() {
        AccountApi profileApi = (AccountApi) getSessionManager().getService(AccountApi.class);
        if (profileApi == null) {
            return;
        }
        // There are two failure paths. logWarning shows an operation-failed dialog, while
        // onAccountRemovalFailed, passed to the constructor, shows a network error dialog.
        final RetrofitCallback removeCallback = new ServiceCallback(
                getSessionManager(),
                this::onAccountRemovalFailed
        ) {
            @Override
            public void logWarning(int responseCode, NetworkException responseError) {
                LOG.error("Account removal request failed", responseError);
                getNavigatorInstance().showDialog(
                        DialogInfo.internalError(R.string.generic_error_description_operation_failed));
            }

            public void handleAccountRemoved(Void response) {
                LOG.debug("Account removal request successful, logging out");
                logout();
            }

            // The response is cast to Void, so success carries no data.
            @Override
            public void onResult(Object response) {
                handleAccountRemoved((Void) response);
            }
        };
        // The callback is attached to the navigator and this controller before the call is
        // enqueued through lifecycleHelper.
        removeCallback.attach(getNavigator(), this);
        LOG.debug("Requesting account removal");
        registerController();
        lifecycleHelper.enqueue(profileApi.deleteAccount(), removeCallback);
    }

    public final void onAccountRemovalFailed(NetworkException error, int responseCode) {
        LOG.error("Account removal request failed", error);
        getNavigatorInstance().showDialog(DialogInfo.internalError(R.string.generic_error_network));
    }

    private Navigator getNavigatorInstance() {
        return navigator11;
    }

    /**
     * Logging out is done by calling start on the session manager.
     */
    public void logout() {
        getSessionManager().start();
    }

    /**
     * Only the first name, last name and email take part, each compared null-safely. Changes to
     * the birth date or phone number are not seen here.
     */
    public final boolean hasChangesFromSession() {
        final Session2 session = getSessionManager().getSession();
        final UserProfile profile = session.getStore();
        final UserInfoViewModel viewModel = (UserInfoViewModel) getViewModel();
        final boolean hasChanges = !NullSafe.equalsNullSafe(viewModel.getFirstName().getValue(), profile.getFirstName())
                || !NullSafe.equalsNullSafe(viewModel.getLastName().getValue(), profile.getLastName())
                ||
                !NullSafe.equalsNullSafe(viewModel.getEmail().getValue(), profile.getEmail());
        return hasChanges;
    }

    /**
     * Commits the first name, last name and email to the session profile, each trimmed with
     * trimOrNull. A logged-out user gets a network error dialog instead.
     */
    public final void saveUserInfo() {
        final Session2 session = getSessionManager().getSession();
        if (!getSessionManager().isLoggedIn()) {
            showErrorDialogByResId(R.string.generic_error_network);
            return;
        }
        final UserInfoViewModel vm = (UserInfoViewModel) getViewModel();
        session.getStore().edit()
                .setFirstName(NullSafe.trimOrNull(vm.getFirstName().getValue()))
                .setLastName(NullSafe.trimOrNull(vm.getLastName().getValue()))
                .setEmail(NullSafe.trimOrNull(vm.getEmail().getValue()))
                .commit();
    }

    /**
     * When there are changes, this saves and stays on the screen. Without changes, it pops the
     * view at once.
     */
    public void updateIfChanged() {
        if (hasChangesFromSession()) {
            LOG.debug("Updating UserInfo viewmodel values to backend.");
            saveUserInfo();
        } else {
            LOG.debug("Nothing to update. Send user out of the view immediately.");
            getNavigatorInstance().popView(UserInfoViewRequest.Companion.getViewType3());
        }
    }

    /**
     * An invalid email puts the validation message on the email field. A valid one leaves the
     * field text as it is, so an earlier message is not cleared here.
     */
    public void validateEmail() {
        if (!((UserInfoViewModel) getViewModel()).isEmailValid()) {
            ((UserInfoViewModel) getViewModel()).getEmail().setText(getText(R.string.validation_error_invalidEmail));
        }
    }

    private void showErrorDialogByResId(int id) {
        getNavigatorInstance().showDialog(DialogInfo.internalError(id));
    }

    private void showErrorDialog(String errorMsg) {
        getNavigatorInstance().showDialog(DialogInfo.internalErrorWithMessage(errorMsg));
    }

    /**
     * Event bus subscriber that reaches the presenter through getTarget, which may return null.
     * Every handler returns early in that case, and all of them run on the main thread.
     */
    public static class UserInfoUpdateHandler extends WeakEventSubscriber {

        public UserInfoUpdateHandler(EventBus eventBus, UserInfoPresenter screen) {
            super(eventBus, screen);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onClubInformationChanged(AbstractClubInfoState.ClubInfoUpdatedEvent event) {
            UserInfoPresenter screen = (UserInfoPresenter) getTarget();
            if (screen == null) {
                return;
            }
            // An error is handled before the source is checked. Error-free REMOTE club updates are
            // ignored.
            if (event.getErrorType() != null) {
                handleClubInfoUpdate(event, screen);
                return;
            }
            if (event.getSource() == RequestResult.Source.LOCAL) {
                screen.populateViewModel();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUserInformationChanged(UserProfile.ProfileEditorBase profileResult) {
            UserInfoPresenter screen = (UserInfoPresenter) getTarget();
            if (screen == null) {
                return;
            }
            // Error-free results take the user-info path; results carrying an error take the
            // shared error path.
            if (profileResult.getErrorType() == null) {
                handleUserInfoUpdate(profileResult, screen);
            } else {
                handleClubInfoUpdate(profileResult, screen);
            }
        }

        public final void handleUserInfoUpdate(UserProfile.ProfileEditorBase profileUpdateEvent, UserInfoPresenter screen) {
            switch (profileUpdateEvent.getSource()) {
                // Local profile data refreshes the form, and populateViewModel still keeps any
                // pending edits.
                case LOCAL:
                    LOG.warn("Session data loaded from backend. Preserving user modifications if needed.");
                    screen.populateViewModel();
                    break;
                case REMOTE:
                    // A successful remote save closes the screen; a failed one goes to the error
                    // handling.
                    if (profileUpdateEvent.isSuccessful()) {
                        // Save successful
                        screen.getNavigatorInstance().popView(UserInfoViewRequest.Companion.getViewType3());
                    } else {
                        handleClubInfoUpdate(profileUpdateEvent, screen);
                    }
                    break;
                default:
                    // Any other source is treated as a programming error.
                    throw new IllegalStateException("Unknown update location");
            }
        }

        public final void handleClubInfoUpdate(RequestResult writeResult, UserInfoPresenter screen) {
            switch (writeResult.getSource()) {
                // A local failure shows a network error and closes the screen.
                case LOCAL:
                    screen.showErrorDialogByResId(R.string.generic_error_network);
                    screen.getNavigatorInstance().popView(UserInfoViewRequest.Companion.getViewType3());
                    break;
                case REMOTE:
                    // A remote failure shows the server's validation messages joined by single
                    // spaces, falling back to a generic network error when there are none.
                    // Example: the messages "Invalid email" and "Too long" give "Invalid email Too
                    // long", in the map's value order.
                    final Map<String, String> errorMap = new ValidationErrors().getValidationErrors(writeResult.getError());
                    if (errorMap.isEmpty()) {
                        screen.showErrorDialogByResId(R.string.generic_error_network);
                    } else {
                        screen.showErrorDialog(StringUtils.joinMapped(" ", errorMap.values(), StringUtils.identityFunction));
                    }
                    break;
                default:
                    throw new IllegalStateException("Unknown update location");
            }
        }
    }

}
