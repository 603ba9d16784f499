/*
 * Fetches the campaign for the user's selected country through MainApi and shows its additional
 * information as the item's subtitle. Tapping opens the campaign view once a campaign is held, and
 * otherwise starts a new load. Loads are triggered by onStart, by a tap, by the network coming
 * back and by a region change event. All of them go through loadCampaign, which uses a one-hour
 * cool-down timer and a pending-request check to avoid redundant calls. The CallManager owns
 * in-flight requests, and onStop cancels them together with the bus subscription.
 */
package fi.valrano.app.dashboard;

import android.content.Context;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.base.NetworkStateTracker;
import fi.valrano.app.busy.CallManager;
import fi.valrano.app.busy.CallTag;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.busy2.Marker2;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.model.Product2;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.ui.navigation.CampaignViewDestination;
import fi.valrano.app.util.time.CoolDownTimer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class CampaignsDashboardItem extends DashboardItem {
    private final Context context;
    private final org.greenrobot.eventbus.EventBus eventBus;
    private final MainApi repository;

    /**
     * Package-private so that CampaignsDashboardItemInjector can set it; it must be set before
     * onStart or onClick runs, because loadCampaign dereferences it.
     */
    RegionProvider regionSelection;
    private Product2 campaign;
    /**
     * Tag of the latest enqueued request, used to test whether it is still pending and to cancel
     * it on a region change.
     */
    private CallTag campaignRequest;
    private final CallManager disposables = new CallManager();

    /**
     * Cool-down period of one hour, expressed in milliseconds.
     */
    private final CoolDownTimer refreshTimer = new CoolDownTimer(TimeUnit.HOURS.toMillis(1));

    public CampaignsDashboardItem(Context context,
                           org.greenrobot.eventbus.EventBus eventBus,
                           MainApi repository) {

        this.context = context;
        this.eventBus = eventBus;
        this.repository = repository;

        setTitleRes(1);
        getState().getTitle().set(context.getString(R.string.dashboard_item_campaigns_title));
    }


    @Override
    public void onClick() {
        if (campaign != null) {
            getNavigator().navigateIfCurrent(ScreenName.DASH_BOARD, new CampaignViewDestination(campaign.name));
        } else {
            loadCampaign();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
        disposables.cancelAll();
    }

    @Override
    public void onStart() {
        super.onStart();

        loadCampaign();

        if (! eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    private void loadCampaign() {

        // A load is attempted when tryStart returns false or when no campaign is held yet. With a
        // campaign held and tryStart returning true, nothing is requested.
        if (!refreshTimer.tryStart() || campaign == null) {
            // Skips the load while the previous request is still pending, so repeated taps or
            // events never stack duplicate calls.
            if (!disposables.isPending(campaignRequest)) {

                refreshTimer.markTriggered();

                getState().getSubtitle().set(context.getString(R.string.dashboard_generic_loading));
                Call<Product2> call = repository.getCampaign(regionSelection.getCountryCode());

                // When the result is null, the subtitle keeps the loading text and campaign stays
                // null, so the next tap retries.
                campaignRequest = disposables.enqueue(call, new RetrofitCallback<Product2>() {

                    @Override
                    public void afterError(NetworkException e) {
                        super.afterError(e);
                        campaign = null;
                        getState().getSubtitle().set(context.getString(R.string.dashboard_generic_loading_error));
                    }

                    @Override
                    public void onResult(Product2 result) {

                        campaign = result;

                        if (campaign != null) {
                            getState().getSubtitle().set(campaign.additionalInformation);
                        }
                    }
                });
            }
        }
    }

    /* Listen for network changes to trigger reload when network comes back. */
    @Subscribe
    public void onNetworkStateChanged(NetworkStateTracker.NetworkChange event) {
        if (event.getConnected()) {
            loadCampaign();
        }
    }

    @Subscribe
    public void onRegionOfUseSelectionChanged(Marker2 event) {
        // The in-flight request is cancelled so that a reply for the previous region cannot
        // overwrite the result. Clearing campaign makes the guard in loadCampaign let the reload
        // through.
        disposables.cancel(campaignRequest);
        campaign = null;
        loadCampaign();
    }
}
