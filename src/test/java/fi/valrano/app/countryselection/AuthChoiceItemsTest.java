/*
 * Checks two list rows of the authentication choice screen under Robolectric: a CountryItem bound
 * to an inflated row fills its two texts and hands itself to its listener on a tap, and a
 * TitleItem ignores clicks until a click listener is set, then forwards each one.
 */
package fi.valrano.app.countryselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import fi.valrano.app.R;
import fi.valrano.app.databinding.IconTextBinding;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthChoiceItemsTest {

    /**
     * A set-up Activity gives each test a context for inflating rows and creating views.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aChoiceRowShowsItsTextsAndReportsItsItemWhenTapped() {
        View root = LayoutInflater.from(activity).inflate(R.layout.view_choose_authentication_item, null);
        IconTextBinding binding = new IconTextBinding(null, root);
        List<CountryItem> tapped = new ArrayList<>();
        // setListener returns the item itself, so construction and listener chain into one
        // expression; the listener records every item it receives.
        CountryItem item = new CountryItem(R.string.user_changePhoneNumber_start_button,
                R.string.user_form_phoneNumber, R.drawable.account_continue_arrow, AuthType.PHONE).setListener(tapped::add);
        item.bind(binding);
        // Forces the binding to apply now, so the texts are filled before they are read.
        binding.executePendingBindings();

        assertEquals("Phone number", binding.titleText.getText().toString());
        assertEquals("Send code", binding.subtitleText.getText().toString());
        // A click on the row's root must report exactly this instance, once.
        root.performClick();
        assertEquals(1, tapped.size());
        assertSame(item, tapped.get(0));
    }

    @Test
    public void aTitleRowForwardsClicksOnlyOnceItHasAListener() {
        TitleItem title = new TitleItem();
        View view = new View(activity);
        // With no listener yet, onClick must return without failing; the later count of 1 shows
        // this first click was not kept for later.
        title.onClick(view);

        List<View> clicked = new ArrayList<>();
        title.setClickListener(clicked::add);
        title.onClick(view);
        assertEquals(1, clicked.size());
    }
}
