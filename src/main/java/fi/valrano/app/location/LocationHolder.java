/*
 * Tracks the device location for a map layer and for EventBus subscribers. After setActivity
 * supplies an activity and its LocationManager, enableRealUpdates checks permissions, reads which
 * providers are on and subscribes to network and GPS updates. Each fix flows from
 * WeakLocationListener into updateLocation, which keeps it only if isBetterLocation prefers it
 * over lastLocation. The kept fix is then passed to the LocationSource callback and posted as a
 * LocationUpdateEvent on the default EventBus. Permission outcomes, disabled providers and a
 * missing fix are reported as PermissionRequestEvent, LocationDisabledEvent and
 * LocationUnavailableEvent, while updatesActive keeps enable and disable from repeating work.
 */
package fi.valrano.app.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import fi.valrano.app.R;
import fi.valrano.app.ui.activity.BaseActivity;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.Nulls;
import fi.valrano.core.maps.LocationSource;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.Period;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocationHolder implements LocationSource {

    /**
     * Minimum gap between two permission prompts in checkPermissions: one day.
     */
    public static final Period RETRY_PERIOD = Period.days(1);

    public final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    /**
     * Two minutes: in isBetterLocation, a new fix this much newer than the current one wins
     * outright, and one this much older loses.
     */
    public static final long timeWindowMillis = TimeUnit.MINUTES.toMillis(2);
    /**
     * Five minutes: the age past which isBetterLocation rejects a first fix and requestUpdates
     * drops a kept lastLocation.
     */
    public static final long oldLocationMillis = TimeUnit.MINUTES.toMillis(5);
    /**
     * Set by activate and cleared by deactivate; it is notified only while non-null.
     */
    public LocationSource.OnLocationChangedListener callback = null;
    /**
     * Best fix so far, or null; it is replaced only through updateLocation and cleared when too
     * old or when its provider is switched off.
     */
    public Location lastLocation = null;

    /**
     * Obtained in setActivity. stopUpdates nulls it, after which enableRealUpdates fails in
     * initProviders until setActivity runs again.
     */
    public LocationManager manager;
    public BaseActivity activity;
    /**
     * Provider states read by initProviders; requestUpdates subscribes only to providers flagged
     * here.
     */
    public boolean gpsEnabled;
    public boolean networkEnabled;
    /**
     * Set on every enable or disable call, even when that call returns early.
     */
    public boolean wantsUpdates;
    /**
     * True only between a successful enableRealUpdates and the next disableRealUpdates or
     * stopUpdates; it prevents subscribing twice.
     */
    public boolean updatesActive;
    /**
     * Time of the last permission prompt, used to rate-limit prompts; null until the first prompt.
     */
    public DateTime lastPermissionAsk;

    /**
     * One listener instance is passed to every subscribe and unsubscribe call, so a single
     * removeUpdates removes every subscription made here. It holds this holder only weakly, so the
     * system's reference to the listener does not keep the holder alive.
     */
    public final WeakLocationListener listener = new WeakLocationListener(this);

    @Override
    public void activate(LocationSource.OnLocationChangedListener callback) {
        this.callback = callback;
        if (lastLocation != null) {
            callback.onLocationChanged(lastLocation);
        }
    }

    /**
     * Unsubscribes and also drops the manager. When manager is already null it does nothing at
     * all, and updatesActive keeps its value.
     */
    public void stopUpdates() {
        if (manager != null) {
            try {
                manager.removeUpdates(listener);
            } catch (SecurityException e) {
                logger.warn("Disabling location services failed.");
            }
            manager = null;
            updatesActive = false;
        }
    }

    /**
     * Returns true only if updates were active and are now stopped. Unlike stopUpdates it keeps
     * manager, so enableRealUpdates can subscribe again without another setActivity.
     */
    public boolean disableRealUpdates() {
        wantsUpdates = false;
        if (!updatesActive) {
            return false;
        }
        if (manager != null) {
            try {
                manager.removeUpdates(listener);
            } catch (SecurityException e) {
                logger.warn("Disabling location services failed.");
            }
        }
        updatesActive = false;
        logger.info("Real location updates were disabled, had manager: {}", manager != null);
        return true;
    }

    /**
     * Returns true only when this call started updates; if updates are already active it returns
     * false without resubscribing. The steps run in order: permission check (which may prompt),
     * provider check, then subscription. Any failure returns false with updatesActive still false,
     * so a later call retries. Example: with permission granted, GPS off and network on, the
     * result is a network-only subscription and true.
     */
    public boolean enableRealUpdates(boolean ask) {
        logger.debug("Real location updates requested {}", ask ? " (ask user for more if needed)" : "");
        wantsUpdates = true;
        if (updatesActive) {
            return false;
        }

        if (!checkPermissions(ask)) {
            return false;
        }

        // initProviders must run before requestUpdates, because requestUpdates subscribes only to
        // the providers it marked enabled.
        if (!initProviders() || manager == null) {
            return false;
        }

        try {
            requestUpdates();
        } catch (SecurityException e) {
            logger.error("Location services are disabled.");
            return false;
        }

        // Checked after requestUpdates, which may already have set lastLocation from a last known
        // fix or dropped a stale one.
        if (lastLocation == null) {
            EventBus.getDefault().post(new LocationUnavailableEvent());
        }

        updatesActive = true;

        logger.info("Real location updates were enabled: GPS={}, NET={}",
                gpsEnabled,
                networkEnabled);
        return true;
    }

    /**
     * Prefers fine over coarse; null means neither is granted. Both checkPermissions and
     * isBetterLocation depend on this answer.
     */
    public final String getLocationPermission() {
        // NOTE: ACCESS_BACKGROUND_LOCATION is not used.

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return Manifest.permission.ACCESS_FINE_LOCATION;
        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return Manifest.permission.ACCESS_COARSE_LOCATION;
        } else {
            return null;
        }
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public boolean hasLocation() {
        return lastLocation != null;
    }

    /**
     * Returns true only when a permission is already granted; every other branch returns false.
     * The PermissionRequestEvent it posts carries true only when a system prompt or the rationale
     * dialog was actually started.
     */
    public boolean checkPermissions(boolean ask) {
        String permission = getLocationPermission();

        if (permission == null) {
            if (!ask) {
                logger.debug("No location permissions: client did not want to ask for more permissions.");
                EventBus.getDefault().post(new PermissionRequestEvent(false));
                return false;
            }

            // Ask the user again at most once per RETRY_PERIOD.
            DateTime lastPermissionAsk = this.lastPermissionAsk;
            // Example: if the last ask was at 10:00 the previous day, the limit ends at 10:00
            // today. At 09:00 that time is not before now, so there is no prompt; at 11:00 it is,
            // so the user is asked again.
            if (lastPermissionAsk != null && !lastPermissionAsk.plus(RETRY_PERIOD).isBeforeNow()) {
                logger.debug("No location permissions; too soon to ask for more permissions from user.");
                EventBus.getDefault().post(new PermissionRequestEvent(false));
                return false;
            }
            // Stamped before prompting, so the rate limit applies whether or not the user answers.
            this.lastPermissionAsk = DateTime.now();

            // When the system says a rationale is due, only the dialog is shown and no permission
            // request is made here.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                logger.debug("No location permissions; trying to request more again after showing a rationale");
                showPermissionRationale();
            } else {
                logger.debug("No location permissions; trying to request them without showing rationale");
                // Request code 1 identifies this request in the activity's permission result
                // callback.
                ActivityCompat.requestPermissions(activity,
                        new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        }, 1);
            }

            // Returns false even after prompting; a grant takes effect on a later
            // enableRealUpdates call.
            EventBus.getDefault().post(new PermissionRequestEvent(true));
            return false;
        }

        logger.debug("{} already allowed by the user.", permission);
        return true;
    }

    /**
     * Must be called before enabling updates; the activity is also used for permission checks and
     * the rationale dialog.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;

        manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Refreshes the provider flags and drops a cached fix whose provider is now off. With a null
     * manager the flags keep their previous values, so the return value reflects the last
     * successful read.
     */
    public final boolean initProviders() {
        if (manager == null) {
            logger.error("Location service not initialized!");
        } else {
            gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            logger.debug("Location providers initialized: GPS={}, NET={}", gpsEnabled, networkEnabled);
        }

        // Example: a kept GPS fix is cleared once GPS is found switched off, so it is not reported
        // again after the provider goes away.
        if (lastLocation != null) {
            String provider = lastLocation.getProvider();
            if (!gpsEnabled && NullSafe.equalsNullSafe(provider, LocationManager.GPS_PROVIDER)) {
                lastLocation = null;
            }
            if (!networkEnabled && NullSafe.equalsNullSafe(provider, LocationManager.NETWORK_PROVIDER)) {
                lastLocation = null;
            }
        }

        // With neither provider on, it posts LocationDisabledEvent and returns false.
        if (gpsEnabled || networkEnabled) {
            return true;
        } else {
            EventBus.getDefault().post(new LocationDisabledEvent());
            return false;
        }
    }

    /**
     * Decides whether the new fix should replace the current one, judging first by age and then by
     * accuracy and provider.
     */
    public final boolean isBetterLocation(Location location, Location lastLocation) {
        if (lastLocation == null) {
            // The coarse-only test reads the current permission on every call.
            if (Nulls.equalsSafe(getLocationPermission(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // With only the coarse permission, any location is accepted.
                return true;
            }

            // Accept only a location newer than oldLocationMillis that is not in the future.
            long now = System.currentTimeMillis();
            // Example: with now at 1,000,000 ms, a fix stamped 800,000 is 200 s old, under 300 s,
            // so it is accepted; one stamped 600,000 is 400 s old and rejected. A fix stamped at
            // or after now is also rejected.
            return (location.getTime() + oldLocationMillis > now && location.getTime() < now);
        }

        // Check whether the new location fix is newer or older
        long timeDelta = location.getTime() - lastLocation.getTime();
        // The comparisons are strict, so a delta of exactly two minutes is neither significantly
        // newer nor older and falls through to the accuracy checks.
        boolean isSignificantlyNewer = timeDelta > timeWindowMillis;
        boolean isSignificantlyOlder = timeDelta < -timeWindowMillis;
        boolean isNewer = timeDelta > 0;

        // If it's been more than two minutes since the current location, use the new location
        if (isSignificantlyNewer) {
            return true;
            // If the new location is more than two minutes older, it must be stale
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (location.getAccuracy() - lastLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = NullSafe.equalsNullSafe(location.getProvider(), lastLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            // Example: the old fix is 30 m and the new one is 10 s newer. At 250 m the delta of
            // 220 is significantly less accurate, so it is rejected; at 150 m it is accepted only
            // if both came from the same provider. A fix of equal age and equal accuracy is
            // rejected.
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else
            return isNewer && !isSignificantlyLessAccurate && isFromSameProvider;
    }

    /**
     * Null fixes are ignored. The callback is notified before the EventBus post, and both receive
     * the new lastLocation.
     */
    public void updateLocation(Location location) {
        if (location != null && isBetterLocation(location, this.lastLocation)) {
            this.lastLocation = location;
            notifyListener(lastLocation);
            EventBus.getDefault().post(new LocationUpdateEvent(lastLocation));
        }
    }

    public void notifyListener(Location location) {
        if (callback != null) {
            callback.onLocationChanged(location);
        }
    }

    /**
     * Subscribes network first, then GPS, each with a 500 ms minimum interval and a 10 m minimum
     * distance. It feeds each provider's last known fix through updateLocation, so a usable
     * location can appear at once. It may throw SecurityException, which enableRealUpdates
     * catches.
     */
    public final void requestUpdates() {
        Location last = lastLocation;

        if (manager != null) {
            if (networkEnabled) {
                logger.trace("Requesting NET location updates");

                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 500, 10, listener);
                Location musicl = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (musicl != null) {
                    updateLocation(musicl);
                }
            }

            if (gpsEnabled) {
                logger.trace("Requesting GPS location updates");

                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 10, listener);
                Location spacel = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (spacel != null) {
                    updateLocation(spacel);
                }
            }
        }

        // If the last location did not change while requesting, drop it when it is too old.
        if (this.lastLocation != null && this.lastLocation == last) {
            long now = System.currentTimeMillis();
            // Example: a fix 6 minutes old exceeds the 5-minute limit and is dropped. One 3
            // minutes old is reposted as a LocationUpdateEvent without reaching the LocationSource
            // callback.
            if (this.lastLocation.getTime() + oldLocationMillis < now) {
                logger.trace("Too old last location");
                this.lastLocation = null;
                EventBus.getDefault().post(new LocationUnavailableEvent());
            } else {
                logger.trace("Using old last location");
                EventBus.getDefault().post(new LocationUpdateEvent(lastLocation));
            }
        }
    }

    @Override
    public void deactivate() {
        callback = null;
    }

    /**
     * Needs activity to be set. It shows a dialog with a single OK button and does not request
     * permissions itself.
     */
    public final void showPermissionRationale() {
        activity.getRoute().showDialog(
                DialogInfo.builderWithResId("LOCATION_PERMISSION_RATIONALE_DIALOG_ID",
                                            R.string.generic_locationpermissionrationale_message)
                        .setTitleResId(R.string.generic_locationpermissionrationale_title)
                        .addButtonRes(DialogInfo.ButtonType.POSITIVE, R.string.generic_ok, true)
                        .build());
    }


    /**
     * Holds only a weak reference to the LocationHolder.
     */
    public static class WeakLocationListener implements LocationListener {
        /**
         * Raw WeakReference; the cast in onLocationChanged expects it to hold a LocationHolder.
         */
        public final WeakReference listenerRef;

        public WeakLocationListener(LocationHolder lh) {
            this.listenerRef = new WeakReference<>(lh);
        }

        @Override
        public void onLocationChanged(Location location) {
            // Null once the holder has been garbage collected; the update is then dropped and a
            // message is written to standard error.
            LocationHolder lh = (LocationHolder) listenerRef.get();
            if (lh != null) {
                lh.updateLocation(location);
            } else {
                System.err.println("Missed update.");
            }
        }

        /**
         * Provider on and off changes are not tracked here; the flags refresh only when
         * initProviders runs.
         */
        @Override
        public void onProviderDisabled(String provider) {}
        @Override
        public void onProviderEnabled(String provider) {}
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    }

    /**
     * Posted by initProviders when neither provider is enabled.
     */
    public static class LocationDisabledEvent {}
    /**
     * Posted when no fix is available after subscribing, or when a kept fix turns out too old.
     */
    public static class LocationUnavailableEvent {}
    /**
     * requested is true only when checkPermissions started a prompt or the rationale dialog. False
     * means the caller chose not to ask, or the one-day limit blocked the prompt.
     */
    public static class PermissionRequestEvent {
        public final boolean requested;

        public PermissionRequestEvent(boolean requested) {
            this.requested = requested;
        }

        public boolean getRequested() {
            return requested;
        }
    }
}
