/*
 * Drives the screen where the user picks how to sign in or register. buildChoices returns the
 * items the screen shows: a title whose click means a new account, a group header, and three
 * selectable rows for phone, credentials and card. A title click and a row click both end in
 * navigateForChoice. That method maps the chosen AuthType to a destination and hands it to the
 * navigator.
 */
package fi.valrano.app.authentication2;

import android.view.View;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.authentication.AuthenticationScreen;
import fi.valrano.app.authentication.StartLoginScreen;
import fi.valrano.app.countryselection.AuthType;
import fi.valrano.app.countryselection.CountryItem;
import fi.valrano.app.countryselection.HeaderItem;
import fi.valrano.app.countryselection.TitleItem;
import fi.valrano.app.coupon.BaseController;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.Transition;

import java.util.ArrayList;
import java.util.List;

public class AuthChoiceViewModel extends BaseController implements CountryItem.ItemClickListener {

    public final Navigator navigator;

    public AuthChoiceViewModel(Navigator navigator){
        this.navigator = navigator;
    }


    /**
     * The screen identity is fixed to CHOOSE_METHOD, and the incoming bundle arguments are passed
     * along with it.
     */
    @Override
    public Transition createTransition(BundleReader transition) {
        return new Transition(AuthenticationScreen.CHOOSE_METHOD, transition);
    }

    /**
     * Returns five items in display order, and the initial capacity of 5 matches that count. Each
     * call builds new item objects and sets this view model as their listener again.
     */
    public List buildChoices() {
        List items = new ArrayList<>(5);

        TitleItem title = new TitleItem();
        // The title is wired to NEW through onNewAccountClicked, while the three rows report their
        // own AuthType through onItemClick.
        title.setClickListener(this::onNewAccountClicked);
        items.add(title);

        HeaderItem header = new HeaderItem();
        header.getTitle().set(getText(R.string.authentication_select_registeredUser_groupTitle));
        items.add(header);

        items.add(new CountryItem(
                R.string.authentication_select_choice_phone_title,
                R.string.authentication_select_choice_phone_detail,
                R.drawable.ic_mobile,
                AuthType.PHONE
        ).setListener(this));

        items.add(new CountryItem(
                R.string.authentication_select_choice_credentials_title,
                R.string.authentication_select_choice_credentials_detail,
                R.drawable.ic_card,
                AuthType.CREDENTIALS
        ).setListener(this));

        items.add(new CountryItem(
                R.string.authentication_select_choice_card_title,
                R.string.authentication_select_choice_card_detail,
                R.drawable.ic_card,
                AuthType.CARD
        ).setListener(this));
        return items;

    }

    public final void onNewAccountClicked(View view) {
        navigateForChoice(AuthType.NEW);
    }

    @Override
    public void onItemClick(CountryItem item) {
        navigateForChoice(item.getSelection());
    }

    /**
     * PHONE and CREDENTIALS both open StartLoginScreen and differ only in the boolean: false for
     * phone, true for credentials. NEW and CARD use plain transitions. Any other AuthType value
     * throws AssertionError before navigate is reached, so an enum constant without a case here
     * fails at runtime.
     */
    public final void navigateForChoice(AuthType choice) {
        Transition targetScreen;
        switch (choice) {
            case NEW:
                targetScreen = new Transition(AuthenticationScreen.REGISTER_NEW_ACCOUNT);
                break;
            case PHONE:
                targetScreen = new StartLoginScreen(false);
                break;
            case CREDENTIALS:
                targetScreen = new StartLoginScreen(true);
                break;
            case CARD:
                targetScreen = new Transition(AuthenticationScreen.START_JOIN_CLUB);
                break;
            default:
                throw new AssertionError("Should not be here.");
        }
        navigator.navigate(targetScreen);
    }

}
