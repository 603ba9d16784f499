/*
 * Sets the dialog's presenter field directly, as member injection for CreateFavouriteOrderDialog.
 */
package fi.valrano.app.favourite2;

public abstract class CreateFavouriteOrderDialogInjector {
    public static void injectPresenter(CreateFavouriteOrderDialog createFavouriteOrderDialog, CreateFavouriteOrderPresenter presenter) {
        createFavouriteOrderDialog.presenter = presenter;
    }
}
