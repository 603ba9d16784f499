/*
 * Base type for banners, holding display texts, resources, a dismissable flag and a load state
 * that moves through NOT_LOADED, UPDATING and UPDATE_COMPLETED. The listener starts work with
 * tryUpdate, which sets UPDATING and calls the subclass load. Each load must end in complete,
 * directly or through showInfo or showLoadError, which marks UPDATE_COMPLETED and notifies the
 * listener. requestUpdate lets a banner ask the listener for a fresh pass.
 */
package fi.valrano.app.banner2;

import android.content.Context;

import fi.valrano.app.R;
import fi.valrano.app.dialog2.DialogActionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseBanner implements DialogActionListener {
    public Logger logger = LoggerFactory.getLogger(this.getClass());

    public BannerListener listener;

    public String title;

    public String subtitle;

    public int iconRes;

    /**
     * Read by the manager to choose which image slot receives the icon.
     */
    public boolean visible = false;

    /**
     * The default background; showLoadError and showInfo switch between the error and normal
     * backgrounds.
     */
    public int backgroundRes = R.drawable.banner_item_bg;

    public boolean dismissable = false;

    public LoadState loadState = LoadState.NOT_LOADED;

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public LoadState getLoadState() {
        return loadState;
    }

    public abstract boolean isEligible(EventReadiness state);

    @Override
    public void onConfirm() {
    }

    /**
     * should the banner be displayed or not
     *
     * @return true if should be shown
     */
    public abstract boolean shouldShow();

    public boolean isDismissable() {
        return dismissable;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void onCancel() {
    }

    /**
     * Should be called after loading completes
     */
    public void complete() {
        // Without a listener nothing happens, and the load state keeps its current value,
        // typically UPDATING.
        if (this.listener != null) {
            this.setLoadState(LoadState.UPDATE_COMPLETED);
            this.listener.onUpdateCompleted(this);
        }
    }

    public void showLoadError(final String title, final String subtitle, Context context) {
        // A null title or subtitle falls back to the generic load-error strings; the error
        // background and network icon are applied in every case.
        setTitle(title != null ? title : context.getString(R.string.notification_load_error_title));
        setSubtitle(subtitle != null ? subtitle : context.getString(R.string.notification_load_error_subtitle));
        setBackgroundRes(R.drawable.banner_item_error_bg);
        setIconRes(R.drawable.ic_banner_network);
        complete();
    }

    public void showInfo(final String title, final String subtitle) {
        setTitle(title);
        setSubtitle(subtitle);
        setBackgroundRes(R.drawable.banner_item_bg);
        setIconRes(R.drawable.ic_banner_generic);
        complete();
    }

    public abstract void load();

    /**
     * Called when the banner is displayed
     */
    public void onShown() {
    }

    /**
     * Called when the banner is activated
     */
    public void onActivated() {
    }

    /**
     * Called when the banner is deactivated
     */
    public void onDeactivated() {
    }

    public void requestUpdate() {
        if (this.listener != null) {
            this.listener.onUpdateRequested();
        }
    }

    public void reset() {
        // Resetting during a load only logs; a later complete from that load will still mark the
        // banner UPDATE_COMPLETED.
        if (this.getLoadState() == LoadState.UPDATING) {
            this.logger.warn("Resetting banner update status even when already updating..");
        }
        this.setLoadState(LoadState.NOT_LOADED);
    }

    public final void setBackgroundRes(final int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public final void setDismissable(final boolean dismissable) {
        this.dismissable = dismissable;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public void setListener(final BannerListener listener) {
        this.listener = listener;
    }

    public final void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setIconRes(final int iconRes) {
        this.iconRes = iconRes;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final void setLoadState(final LoadState loadState) {
        this.loadState = loadState;
    }

    /**
     * Only updates if not already updating, and then changes state to UPDATING
     *
     * @return true if update triggered
     */
    public synchronized boolean tryUpdate() {
        if (this.getLoadState() != LoadState.UPDATING) {
            // UPDATING is set before load runs because load may call complete synchronously;
            // setting it afterwards would overwrite UPDATE_COMPLETED and stall the manager.
            this.setLoadState(LoadState.UPDATING);
            this.load();
            return true;
        } else {
            // A second call while a load is pending does not restart the load and returns false.
            this.logger.debug("Already updating, doing nothing now..");
            return false;
        }
    }

    public enum LoadState {
        NOT_LOADED,
        UPDATING,
        UPDATE_COMPLETED,
    }

    /**
     * onUpdateRequested asks for a new update pass, and onUpdateCompleted receives each banner's
     * completion.
     */
    public interface BannerListener {
        void onUpdateRequested();

        void onUpdateCompleted(final BaseBanner banner);
    }
}
