/*
 * Binding contract that pairs a MessagingOptionsScreen as the primary item with an
 * AdvertisingConsent as the secondary item. Each has an abstract setter for subclasses and a
 * getter that returns its public field as it stands, which is null until something assigns it.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.consent.AdvertisingConsent;
import fi.valrano.app.settings.MessagingOptionsScreen;

public abstract class PrimaryAndSecondaryItemBinding extends ViewDataBinding {

    // variables
    public MessagingOptionsScreen mPrimaryItem;
    public AdvertisingConsent mSecondaryItem;

    public PrimaryAndSecondaryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setPrimaryItem(MessagingOptionsScreen PrimaryItem);

    public MessagingOptionsScreen getPrimaryItem() {
        return mPrimaryItem;
    }

    public abstract void setSecondaryItem(AdvertisingConsent SecondaryItem);

    public AdvertisingConsent getSecondaryItem() {
        return mSecondaryItem;
    }

}
