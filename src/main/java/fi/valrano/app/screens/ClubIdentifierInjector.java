/*
 * Static helper that stores the given club identifier controller in the fragment's presenter
 * field, replacing any earlier value.
 */
package fi.valrano.app.screens;

import fi.valrano.app.coupon.ClubIdentifierController;
import fi.valrano.app.ui.fragment.ClubIdentifierFragment;

public abstract class ClubIdentifierInjector {

    public static void injectPresenter(ClubIdentifierFragment fragment, ClubIdentifierController presenter){
        fragment.presenter = presenter;
    }
}
