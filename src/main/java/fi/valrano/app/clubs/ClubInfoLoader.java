/*
 * Performs the network calls behind ClubInfoStore's requests and reports each outcome on the event
 * bus. A full club info request replaces the store's status. A balance request patches balance,
 * current level and currency code into the existing status. Each success posts a LOCAL
 * ClubInfoUpdatedEvent with fromCache true, and each failure posts a LOCAL error event carrying
 * the HTTP error code. Only one balance request runs at a time, tracked in activeRequest.
 */
package fi.valrano.app.clubs;

import fi.valrano.app.busy.CallManager;
import fi.valrano.app.busy.CallTag;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.events.EventPublisher;
import fi.valrano.app.events.RequestResult;
import fi.valrano.app.model.BonusBalanceInfo;
import fi.valrano.app.model.BonusClubStatus;
import fi.valrano.app.navigation.AccountApi;
import fi.valrano.app.navigation.RetrofitCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClubInfoLoader implements ClubInfoStore.ClubInfoStoreCallback {

    public static final Logger LOGGER = LoggerFactory.getLogger(ClubInfoLoader.class.getSimpleName());

    public final AccountApi service;

    public final EventPublisher eventBus;

    public final CallManager requestClient = new CallManager();

    /**
     * Non-null while a balance request is in flight; cleared on both its success and failure
     * paths.
     */
    public CallTag activeRequest = null;

    public ClubInfoLoader(AccountApi service, EventPublisher eventBus) {
        this.service = service;
        this.eventBus = eventBus;
    }

    @Override
    public void onClubInfoRequested(final ClubInfoStore store) {
        // Each full request gets a fresh CallManager and is not deduplicated. When requests
        // overlap, each result calls setClubInfo, so the one that arrives last stays stored.
        new CallManager().enqueue(service.getBonus(null), new RetrofitCallback<BonusClubStatus>() {

            @Override
            public void logWarning(int errorCode, NetworkException e) {
                super.logWarning(errorCode, e);

                LOGGER.warn("Failed to update ClubInformationViewModel!");

                eventBus.post(new AbstractClubInfoState.ClubInfoUpdatedEvent(RequestResult.Source.LOCAL,
                        RequestResult.ErrorType.HTTP, errorCode));
            }

            @Override
            public void onResult(BonusClubStatus result) {
                handleClubInfo(result);
            }

            public void handleClubInfo(BonusClubStatus clubInfo) {
                store.setClubInfo(clubInfo);

                eventBus.post(new AbstractClubInfoState.ClubInfoUpdatedEvent(RequestResult.Source.LOCAL, true));
            }
        });
    }

    @Override
    public void onBonusRequested(final ClubInfoStore store) {
        // A second balance request made while one is pending is dropped, not queued.
        if (activeRequest != null) {
            // Skip parallel patch requests
            return;
        }

        activeRequest = requestClient.enqueue(service.getBonusBalance(), new RetrofitCallback<BonusBalanceInfo>() {

            @Override
            public void logWarning(int errorCode, NetworkException e) {
                super.logWarning(errorCode, e);

                activeRequest = null;

                if (e.getWrappedCause() != null) {
                    LOGGER.warn("Failed to update bonus balance", e.getWrappedCause());
                } else {
                    LOGGER.warn("Failed to update bonus balance");
                }

                eventBus.post(new AbstractClubInfoState.ClubInfoUpdatedEvent(RequestResult.Source.LOCAL,
                        RequestResult.ErrorType.HTTP, errorCode));
            }

            @Override
            public void onResult(BonusBalanceInfo result) {
                handleBalance(result);
            }

            public void handleBalance(BonusBalanceInfo balanceReponse) {
                activeRequest = null;

                // The patch needs a status from a full request first. While the store is empty the
                // result is discarded and no event is posted.
                if (store.isEmpty()) {
                    LOGGER.warn("Cannot patch empty bonus information.");

                    return;
                }
                BonusClubStatus clubInfo = store.getClubInfo();

                // Changes the stored status object in place; setClubInfo then stores the same
                // object again and keeps empty false.
                clubInfo.bonusBalance = balanceReponse.amount;
                clubInfo.currentLevel = balanceReponse.bonusLevel;
                clubInfo.currencyCode = balanceReponse.currencyCode;

                store.setClubInfo(clubInfo);

                eventBus.post(new AbstractClubInfoState.ClubInfoUpdatedEvent(RequestResult.Source.LOCAL, true));
            }
        });
    }
}
