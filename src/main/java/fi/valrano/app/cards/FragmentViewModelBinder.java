/*
 * Writes the given presenter into the fragment's public viewModel field, which getController2 then
 * returns.
 */
package fi.valrano.app.cards;

import fi.valrano.app.purchase.payment.ListPaymentCardsPresenter;

public abstract class FragmentViewModelBinder
{
    public static void setViewModel(ListPaymentMethodsFragment fragment, ListPaymentCardsPresenter viewModel)
    {
        fragment.viewModel = viewModel;
    }
}
