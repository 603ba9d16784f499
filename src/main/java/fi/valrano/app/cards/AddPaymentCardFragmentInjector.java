/*
 * Assigns the controller that an add-card fragment returns from getController2.
 */
package fi.valrano.app.cards;

public abstract class AddPaymentCardFragmentInjector
{

    public static void injectViewModel(AddPaymentCardFragment2 screen, AddPaymentCardFragment viewModel)
    {
        screen.viewModel = viewModel;
    }

}
