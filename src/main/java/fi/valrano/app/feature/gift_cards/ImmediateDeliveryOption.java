/*
 * Delivery option model whose getLayoutId returns View.GONE whatever its selected state, unlike
 * the custom option.
 */
package fi.valrano.app.feature.gift_cards;

import android.view.View;

import org.parceler.Parcel;

/**
 * Delivery option for immediate delivery.
 */
@Parcel
public final class ImmediateDeliveryOption extends GiftCardFormModel {

    @Override
    public int getLayoutId() {
        return View.GONE;
    }

    public ImmediateDeliveryOption() {
        super();
    }
}
