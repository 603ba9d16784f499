/*
 * Sets a PaymentMethodListFragment's viewModel field to the given view model.
 */
package fi.valrano.app.cards;

public abstract class PaymentOptionLinker
{
    public static void bindOption(PaymentMethodListFragment fragment, PaymentMethodListViewModel viewModel)
    {
        fragment.viewModel = viewModel;
    }
}
