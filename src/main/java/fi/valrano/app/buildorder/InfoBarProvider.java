package fi.valrano.app.buildorder;

import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel;

/**
 * Provides the info-bar view model of a screen.
 */
public interface InfoBarProvider
{
    /**
     * Return the info-bar view model for this screen.
     * @return The model.
     */
    PurchaseInfoBarViewModel getInfoBarModel();
}
