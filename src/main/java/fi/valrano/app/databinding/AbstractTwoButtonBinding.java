/*
 * Base binding for a two-button bar whose primary and secondary buttons and enclosing LinearLayout
 * are fixed at construction. The handler variable is set through the abstract setHandler. The
 * constructor forwards bindingComponent, root and localFieldCount to ViewDataBinding, which uses
 * the count to size its slots for observed fields.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.screens.MarketingNotificationPromotionFragment;

public abstract class AbstractTwoButtonBinding extends ViewDataBinding {

    // fields
    public final Button primaryButton;
    public final Button secondaryButton;
    public final LinearLayout buttonBar;

    // variables
    public MarketingNotificationPromotionFragment handler;

    public AbstractTwoButtonBinding(Object bindingComponent, View root,
                                       int localFieldCount,
                                       Button primaryButton,
                                       Button secondaryButton,
                                       LinearLayout buttonBar) {
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.buttonBar = buttonBar;
    }

    public abstract void setHandler(MarketingNotificationPromotionFragment handler);

}
