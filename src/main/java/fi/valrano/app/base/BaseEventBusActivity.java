/*
 * Base activity that ties its lifetime to a greenrobot EventBus: it is registered as a subscriber
 * from onStart to onStop, and it holds a NetworkStateTracker registration from onCreate to
 * onDestroy. The eventBus field has to be injected before onStart, or registration is skipped and
 * only a warning is logged.
 */
package fi.valrano.app.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.LoggerFactory;

import fi.valrano.app.ui.activity.BaseActivity;

public abstract class BaseEventBusActivity extends BaseActivity
{
    @Nullable
    public EventBus eventBus;

    @Nullable
    public NetworkStateTracker registration;

    @Override public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The value returned by attach is kept so that onDestroy can pass the same value back to
        // detach.
        registration = NetworkStateTracker.attach(this, eventBus);
    }

    @Override public void onDestroy()
    {
        NetworkStateTracker.detach(this, registration);
        this.registration = null;
        super.onDestroy();
    }

    @Override public void onStart()
    {
        super.onStart();
        // EventBus refuses to register a subscriber twice, so this register is balanced by the
        // unregister in onStop.
        if(eventBus != null)
        {
            eventBus.register(this);
        }
        else
        {
            LoggerFactory.getLogger(this.getClass().getSimpleName()).warn("No global event bus, cannot register!");
        }
    }

    @Override public void onStop()
    {
        super.onStop();
        if(eventBus != null)
        {
            eventBus.unregister(this);
        }
    }
}
