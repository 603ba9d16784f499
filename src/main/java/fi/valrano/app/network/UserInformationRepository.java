/*
 * Keeps a RemoteProfile in step with the account API. saveRemote fetches the account and merges
 * the response into the profile without overwriting. applyUpdate sends the modified registration,
 * by replace when overWrite is set and by update otherwise, and on success merges those same
 * values with the same flag. Every outcome is posted to the EventPublisher as a ProfileEditorBase
 * tagged LOCAL or REMOTE, either as success or as a NETWORK or HTTP error. applyUpdate also raises
 * the BusyTracker count, and all calls go through the CallManager owned by this instance.
 */
package fi.valrano.app.network;

import androidx.annotation.NonNull;

import fi.valrano.app.model.CardRegistration;
import fi.valrano.app.busy.CallManager;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.catalog.ProfileSync;
import fi.valrano.app.catalog.RemoteProfile;
import fi.valrano.app.catalog.UserProfile;
import fi.valrano.app.events.EventPublisher;
import fi.valrano.app.events.RequestResult;
import fi.valrano.app.navigation.AccountApi;
import fi.valrano.app.navigation.ErrorHandler;
import fi.valrano.app.navigation.RetrofitCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserInformationRepository implements ProfileSync {
    private static final Logger logger = LoggerFactory.getLogger(UserInformationRepository.class.getSimpleName());

    private static Logger getLogger() {
        return logger;
    }

    @NonNull
    private final AccountApi userInfoApi;

    /**
     * Created once in the constructor, one per source, so a network failure is posted with the
     * source of the call that failed.
     */
    private final SourceCallback localCallback;
    private final SourceCallback remoteCallback;

    private final CallManager callManager = new CallManager();

    @NonNull
    private final EventPublisher userInfoStore;

    @NonNull
    private final BusyTracker syncManager;

    public UserInformationRepository(@NonNull AccountApi apiAccount, @NonNull EventPublisher userInfoStore, @NonNull BusyTracker syncManager) {
        this.userInfoApi = apiAccount;
        this.userInfoStore = userInfoStore;
        this.syncManager = syncManager;
        this.localCallback = new SourceCallback(RequestResult.Source.LOCAL);
        this.remoteCallback = new SourceCallback(RequestResult.Source.REMOTE);
    }

    private class SourceCallback implements ErrorHandler {
        final RequestResult.Source source;

        SourceCallback(RequestResult.Source source) {
            this.source = source;
        }

        @Override
        public void onError(NetworkException error, int code) {
            // Network failures carry no response code or cause in the posted event.
            userInfoStore.post(new UserProfile.ProfileEditorBase(source, RequestResult.ErrorType.NETWORK, null, null));
        }
    }

    @Override
    public void saveRemote(final RemoteProfile profile) {
        // Reads the account, and the profile is changed only when a response arrives.
        this.callManager.enqueueNow(this.userInfoApi.getAccount(),
                new RetrofitCallback<CardRegistration>(localCallback) {
                    @Override
                    public void onResult(CardRegistration response) {
                        updateLocal(response);
                    }

                    @Override
                    public void logWarning(int response, NetworkException cause) {
                        super.logWarning(response, cause);
                        getLogger().warn("Failed to update local UserInformationViewModel!");
                        // HTTP failures here post the response code but a null cause.
                        userInfoStore.post(new UserProfile.ProfileEditorBase(RequestResult.Source.LOCAL, RequestResult.ErrorType.HTTP, response, null));
                    }

                    protected void updateLocal(CardRegistration result) {
                        getLogger().debug("Updating local UserInformation with received values..");
                        // false merges the fetched values without overwriting.
                        profile.mergeProfile(result, false);

                        userInfoStore.post(new UserProfile.ProfileEditorBase(RequestResult.Source.LOCAL, true));
                    }
                });
    }

    @Override
    public void applyUpdate(final RemoteProfile profile, final CardRegistration modified, final boolean overWrite) {
        // Counted before the call is queued; the callback below is attached to the same tracker
        // with this as owner.
        syncManager.increase(this);
        final retrofit2.Call<Void> call;
        // overWrite picks between replacing the whole account and updating it.
        if (overWrite) {
            call = userInfoApi.replaceAccount(modified);
        } else {
            call = userInfoApi.updateAccount(modified);
        }

        // The tracker attachment is added to the callback before it is queued.
        this.callManager.enqueue(call,
                new RetrofitCallback<Void>(remoteCallback) {
                    @Override
                    public void onResult(Void response) {
                        storeRemote(response);
                    }

                    @Override
                    public void logWarning(int response, NetworkException cause) {
                        super.logWarning(response, cause);
                        getLogger().warn("Failed to update remote UserInformationViewModel!");
                        // Unlike the local path, the remote HTTP failure also carries its cause.
                        userInfoStore.post(new UserProfile.ProfileEditorBase(RequestResult.Source.REMOTE, RequestResult.ErrorType.HTTP, response, cause));
                    }

                    void storeRemote(Void result) {
                        getLogger().debug("Updated remote UserInformation with received values..");
                        // The response body is Void, so the values that were sent are merged,
                        // using the caller's overwrite flag.
                        profile.mergeProfile(modified, overWrite);

                        userInfoStore.post(new UserProfile.ProfileEditorBase(RequestResult.Source.REMOTE, true));
                    }
                }.attach(syncManager, this)
        );
    }
}
