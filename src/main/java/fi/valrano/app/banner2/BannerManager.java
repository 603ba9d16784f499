/*
 * Coordinates a prioritized list of banners and the single banner shown in an observable view
 * model. updateBanners marks which banners are eligible under the readiness map, resets them, then
 * starts each load. Every banner reports back through onUpdateCompleted, which walks the list in
 * insertion order and shows the first finished banner whose shouldShow is true, waiting while an
 * earlier eligible one still loads. Confirm and cancel are forwarded to the current banner, and a
 * cancel also starts a fresh pass.
 */
package fi.valrano.app.banner2;

import android.text.TextUtils;

import fi.valrano.app.coupon.BaseController;
import fi.valrano.app.dialog2.DialogActionListener;
import fi.valrano.app.items2.ObservableState;
import fi.valrano.app.util2.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BannerManager extends BaseController implements BaseBanner.BannerListener, DialogActionListener {
    public final ObservableState bannerViews = new ObservableState();
    public final List<BannerSlot> entries = new ArrayList<BannerSlot>();
    public final EventReadiness readinessState;
    public UpdateStatus updateState = UpdateStatus.NOT_LOADED;
    /**
     * The same map instance is wrapped by readinessState, so setReadiness changes reach the
     * banners' isEligible checks without rebuilding anything.
     */
    public final HashMap<ReadinessEvent, Boolean> readiness = new HashMap<ReadinessEvent, Boolean>();
    public BaseBanner currentBanner;

    public BannerManager() {
        super();
        // Every event is seeded with FALSE before EventReadiness is built, because its constructor
        // asserts one entry per ReadinessEvent.
        for (ReadinessEvent event : ReadinessEvent.values()) {
            this.readiness.put(event, Boolean.FALSE);
        }
        this.readinessState = new EventReadiness(this.readiness);
    }

    @Override
    public void onConfirm() {
        if (this.currentBanner != null) {
            this.currentBanner.onConfirm();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (BannerSlot slot : this.entries) {
            slot.banner.onActivated();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (BannerSlot slot : this.entries) {
            slot.banner.onDeactivated();
        }
    }

    /**
     * Adding the same banner twice (by equals) is ignored; the position in entries sets display
     * priority, and earlier entries win.
     */
    public final void addBanner(final BaseBanner banner) {
        for (BannerSlot entry : this.entries) {
            if (banner.equals(entry.banner)) {
                return;
            }
        }
        banner.setListener(this);
        this.entries.add(new BannerSlot(banner));
    }

    public final void showBanner(final BaseBanner banner) {
        String title = banner.getTitle();
        String subtitle = banner.getSubtitle();
        // A banner with a null or empty title is never shown; the warning branch leaves the views
        // and the current banner as they were.
        if (!TextUtils.isEmpty(title)) {
            LOG.trace("Displaying banner: {}", banner.getTitle());
            final ObservableState views = getViews();
            views.getLoading().set(title);
            views.getError().set(subtitle);
            if (banner.isVisible()) {
                views.getSelectedIndex().set(null);
                views.getVisible().set(ResourceUtils.getDrawableOrNull(getResources(), banner.getIconRes()));
            } else {
                views.getSelectedIndex().set(ResourceUtils.getDrawableOrNull(getResources(), banner.getIconRes()));
                views.getVisible().set(null);
            }
            views.getEnabled().set(ResourceUtils.getDrawableOrNull(getResources(), banner.getBackgroundRes()));
            views.getChecked().set(true);
            views.getCount().set(false);
            views.getPosition().set(banner.isDismissable());
            this.setCurrentBanner(banner);
        } else {
            LOG.warn("Banner didn't have proper title, doing nothing..");
        }
    }

    @Override
    public void onCancel() {
        if (this.currentBanner != null) {
            this.currentBanner.onCancel();
        }
        // Cancelling dismisses a dismissible banner before this new pass, so its shouldShow is
        // false and the pass moves on to the next candidate.
        updateBanners();
    }

    public UpdateStatus getUpdateState() {
        return this.updateState;
    }

    /**
     * UI model for banner display.
     *
     * @return ObservableState for banner view
     */
    public ObservableState getViews() {
        return this.bannerViews;
    }

    public final void hideBanner() {
        LOG.trace("No data to be displayed, hiding banner");
        final ObservableState views = getViews();
        views.getChecked().set(false);
        views.getCount().set(false);
        views.getPosition().set(false);
        this.setCurrentBanner(null);
    }

    public final void setCurrentBanner(final BaseBanner banner) {
        this.currentBanner = banner;
        if (banner != null) {
            banner.onShown();
        }
    }

    @Override
    public void onUpdateCompleted(final BaseBanner banner) {
        // See that this callback belongs to the updates asked
        if (getUpdateState() != UpdateStatus.UPDATING) {
            LOG.trace("Ignoring received banner updateCompleted info, already completed.");
            return;
        }
        // Example: with entries A, B, C, where A is eligible and still UPDATING and B is finished
        // and showable, the loop breaks at A and nothing is shown. When A later completes with
        // shouldShow false, the loop skips A and shows B.
        int index = 0;
        BaseBanner toDisplay = null;
        while (index < this.entries.size()) {
            final BannerSlot slot = this.entries.get(index);
            final BaseBanner other = slot.banner;
            // A slot takes part when it is eligible in this pass, or when its banner still holds a
            // load state from an earlier pass, since reset only runs on eligible ones.
            if (slot.visible || other.getLoadState() != BaseBanner.LoadState.NOT_LOADED) {
                if (other.getLoadState() == BaseBanner.LoadState.UPDATE_COMPLETED) {
                    if (other.shouldShow()) {
                        toDisplay = other;
                        break;
                    } // else continue loop..
                } else {
                    // This slot has not finished loading, so the loop stops without showing
                    // anything later in the list, which keeps the priority order.
                    break;
                }
            }
            index++;
        }
        if (toDisplay != null) {
            setUpdateState(UpdateStatus.UPDATE_COMPLETED);
            showBanner(toDisplay);
        } else if (index >= this.entries.size()) {
            setUpdateState(UpdateStatus.UPDATE_COMPLETED);
            hideBanner();
        }
    }

    public void setReadiness(final ReadinessEvent event, final boolean ready) {
        if (this.getUpdateState() == UpdateStatus.UPDATING) {
            LOG.warn("Banner update in progress and event type is changed!");
        }
        LOG.debug("Changing readiness {} from {} to {}", event, this.readiness.get(event), ready);
        this.readiness.put(event, ready);
    }

    public void setUpdateState(final UpdateStatus newState) {
        LOG.debug("Update status {} -> {}", this.updateState, newState);
        this.updateState = newState;
    }

    public void updateBanners() {
        if (getUpdateState() != UpdateStatus.UPDATING) {
            this.setUpdateState(UpdateStatus.UPDATING);
            getViews().getCount().set(true);
            LOG.trace("Updating banners");
            for (BannerSlot slot : this.entries) {
                // The assignment stores the eligibility result in the slot, and eligible banners
                // are reset to NOT_LOADED.
                if (slot.visible = slot.banner.isEligible(this.readinessState)) {
                    slot.banner.reset();
                }
            }
            // All resets happen before any load starts, because a banner such as RegisterBanner
            // completes synchronously inside tryUpdate. Otherwise a later slot still holding an
            // old UPDATE_COMPLETED could be picked before it reloads.
            for (BannerSlot slot : this.entries) {
                if (slot.visible) {
                    slot.banner.tryUpdate();
                }
            }
        } else {
            LOG.debug("Refusing to update banners, already doing so..");
        }
    }

    @Override
    public void onUpdateRequested() {
        LOG.debug("A banner requested update.. starting updates");
        this.updateBanners();
    }

    public static class BannerSlot {
        public final BaseBanner banner;
        public boolean visible = false;

        public BannerSlot(final BaseBanner banner) {
            this.banner = banner;
        }
    }

    public enum UpdateStatus {
        NOT_LOADED, UPDATING, UPDATE_COMPLETED
    }
}
