/*
 * Base activity that mirrors a global busy state into a parcelable view model and treats itself as
 * inactive while busy. BusyStateTracker events arrive over the bus that the parent class
 * registers. Each busy change hides the indicator, calls the subclass's refreshBusyState and, once
 * idle, drains the app navigator's queue; a later StillBusyEvent makes the indicator visible. The
 * view model survives recreation through the saved-instance bundle, and changes to the fragment
 * navigator's timer flag also trigger refreshBusyState.
 */
package fi.valrano.app.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;

import fi.valrano.app.busy2.BusyStateTracker;
import fi.valrano.app.ui.viewmodel.BusyIndicationViewModel;
import fi.valrano.app.util2.ParcelBundles;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public abstract class BusyIndicationActivity extends BaseEventBusActivity
{
    public BusyIndicationViewModel busyViewModel;
    
    @Nullable
    public Observable.OnPropertyChangedCallback busyCallback;

    /**
     * Created lazily, so it exists even before onCreate or when nothing was restored; every read
     * goes through this getter.
     */
    @NotNull public BusyIndicationViewModel getBusyViewModel()
    {
        if(busyViewModel == null)
            busyViewModel = new BusyIndicationViewModel();
        return busyViewModel;
    }

    public boolean isBusy()
    {
        return getBusyViewModel().getBusy().isChecked();
    }

    /**
     * Reports inactive whenever busy, whatever the parent class says.
     */
    @Override
    public boolean isActive()
    {
        return !isBusy() && super.isActive();
    }

    /**
     * Because the subscription is sticky, the last posted BusyEvent is delivered as soon as the
     * activity registers in onStart. If such an event exists, it overwrites the busy value
     * restored in onCreate.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBusyStateChanged(BusyStateTracker.BusyEvent busyEvent)
    {
        getBusyViewModel().getBusy().setValueAndNotify(busyEvent.isBusy());
        // Each busy change resets the indicator; it only reappears after a later StillBusyEvent.
        getBusyViewModel().getIndicatorVisible().setValueAndNotify(false);
        refreshBusyState();
        // Queued navigation runs only once busy ends, and after refreshBusyState has already seen
        // the new state.
        if(!busyEvent.isBusy())
            getAppNavigator().processQueue();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null)
        {
            // The key must match the one written in onSaveInstanceState.
            final BusyIndicationViewModel savedValue = (BusyIndicationViewModel)ParcelBundles.getParcelableValue(savedInstanceState, "BUNDLE_KEY_BUSY_INDICATION_VIEWMODEL");
            if(savedValue != null)
            {
                // Values are copied one by one into the existing view model rather than replacing
                // it, so existing observers stay attached.
                getBusyViewModel().getBusy().setValueAndNotify(savedValue.getBusy().isChecked());
                getBusyViewModel().getIndicatorVisible().setValueAndNotify(savedValue.getIndicatorVisible().isChecked());
            }
        }
        // Changes of the navigator's page flag only trigger refreshBusyState. They do not change
        // this activity's own view model.
        busyCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId)
            {
                refreshBusyState();
            }
        };
        getFragmentNavigator().getTimer().getFlag().addOnPropertyChangedCallback(busyCallback);
    }

    @Override public void onDestroy()
    {
        super.onDestroy();
        // Removes the callback added in onCreate, so the navigator's flag no longer holds this
        // activity.
        if(busyCallback != null)
            getFragmentNavigator().getTimer().getFlag().removeOnPropertyChangedCallback(busyCallback);
    }

    /**
     * Subclasses update their UI from the busy view model here; it is called after every busy
     * event and every navigator flag change.
     */
    public abstract void refreshBusyState();

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        ParcelBundles.putParcelableValue(outState, "BUNDLE_KEY_BUSY_INDICATION_VIEWMODEL", getBusyViewModel());
    }

    
    /**
     * Not sticky, so a StillBusyEvent posted while the activity is not registered is never
     * delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStillBusy(BusyStateTracker.StillBusyEvent stillBusyEvent)
    {
        getBusyViewModel().getIndicatorVisible().setValueAndNotify(true);
    }
}
