/*
 * Base for purchase-flow screens that ties screen lifecycle and session events to a shared
 * PurchaseStep and a Navigator. Session login and logout show or hide the leading icon of the info
 * bar. Resume and destroy resume and pause the purchase step. Errors are logged and forwarded to
 * the analytics sink. Leaving goes through confirmExit: when needsExitConfirmation is true (the
 * default), a yes/no dialog tagged "pir_endPurchase" is shown and its result arrives in
 * onDialogResult; otherwise the purchase ends at once.
 */
package fi.valrano.app.buildorder;

import android.text.TextUtils;

import fi.valrano.app.R;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.buildorder2.PurchaseStep;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.coupon.BaseController;
import fi.valrano.app.coupon.ViewModelBaseController;
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel;
import fi.valrano.app.screens.BackHandler;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.ui.navigation.Navigator;

/**
 * Base controller to use in purchase screens.
 *
 */
public abstract class BaseOrderScreen<VM, T extends fi.valrano.app.ui.navigation.Transition> extends ViewModelBaseController<VM, T> implements DialogInfo.DialogResultListener, ErrorReporter, BackHandler
{
    public final Navigator navigator;
    public final PurchaseStep purchaseManager;
    /**
     * Analytics sink that receives each reported error together with its network cause.
     */
    public final AnalyticsEventSink priceFormatter;

    public BaseOrderScreen(Class<VM> bindingClass, PurchaseStep purchaseManager, ScreenProvider navigatorFactory, AnalyticsEventSink priceFormatter)
    {
        super(bindingClass);
        this.purchaseManager = purchaseManager;
        this.priceFormatter = priceFormatter;
        // The navigator is resolved once here and reused for every dialog and navigation step.
        this.navigator = navigatorFactory.getRoute();
    }

    @Override
    public void onSessionLoggedOut()
    {
        super.onSessionLoggedOut();
        setInfoBarVisible(false);
    }

    @Override
    public void onSessionLoggedIn()
    {
        super.onSessionLoggedIn();
        setInfoBarVisible(true);
    }

    @Override
    public void reportError(String error, NetworkException netEx)
    {
        BaseController.LOG.error(error);
        priceFormatter.onProductSelected(error, netEx);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with onResume: the purchase step is paused when this screen is destroyed and
        // resumed when a screen resumes.
        purchaseManager.pause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        purchaseManager.resume();
    }

    @Override
    public boolean onDialogResult(String dialogTag, DialogInfo.ButtonType buttonType, Object userData)
    {
        // Must match the tag used in confirmExit; a result for this tag ends the purchase and is
        // reported as handled, while any other tag returns false.
        if ("pir_endPurchase".equals(dialogTag))
        {
            endPurchase();
            return true;
        }

        return false;
    }

    public PurchaseStep getPurchaseManager()
    {
        return purchaseManager;
    }

    public void confirmExit()
    {
        if (needsExitConfirmation())
        {
            navigator.showDialog(DialogInfo.builderWithResId("pir_endPurchase", R.string.purchase_buildorder_confirmExit_message)
                .setTitleResId(R.string.purchase_buildorder_confirmExit_title)
                .addButtonRes(DialogInfo.ButtonType.POSITIVE, R.string.generic_yes, true)
                .addButtonRes(DialogInfo.ButtonType.NEGATIVE, R.string.generic_no, false)
                .build()
            );
        }
        else
        {
            endPurchase();
        }
    }

    public final void endPurchase()
    {
        // The purchase step proceeds before the back stack is popped to the build order screen.
        purchaseManager.proceed();
        navigator.popUntil(ScreenName.PURCHASE_BUILD_ORDER);
    }

    public final void setInfoBarVisible(boolean visible)
    {
        // Requires the view model to implement InfoBarProvider; any other view model fails this
        // cast with a ClassCastException.
        PurchaseInfoBarViewModel vm = ((InfoBarProvider)getViewModel()).getInfoBarModel();
        vm.getLeadingIcon().set(visible);
    }

    /**
     * By default requires user to confirm exit from purchase screens. Override if necessary.
     *
     */
    public boolean needsExitConfirmation()
    {
        return true;
    }

    public void showErrorResource(int messageResourceId, NetworkException cause)
    {
        String message = getText(messageResourceId);
        showErrorMessage(message, cause);
    }

    public void showErrorMessage(String message, NetworkException cause)
    {
        // A null or empty message is neither logged nor shown.
        if (!TextUtils.isEmpty(message))
        {
            reportError(message, cause);
            navigator.showDialog(DialogInfo.internalErrorWithMessage(message));
        }
    }
}
