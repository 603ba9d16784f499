/*
 * Tests that the user info form allows an update only when both names and an e-mail address with a
 * dotted domain are present. Names with non-ASCII letters are accepted. Calling clearValidation
 * turns the permission off.
 */
package fi.valrano.app.ui.viewmodel.userinfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoFormTest {

    @Test
    public void updateIsAllowedOnlyWithBothNamesAndAnEmailAddress() {
        UserInfoViewModel form = new UserInfoViewModel();
        form.getFirstName().setValue("Äinö");
        form.getLastName().setValue("Meikäläinen");
        form.getEmail().setValue("aino@example");
        // An address with no dot after the @ is rejected. Adding a dotted domain makes the form
        // valid, and emptying the last name makes it invalid again.
        assertFalse("no domain part", form.getAllowUpdate().isChecked());

        form.getEmail().setValue("aino@example.fi");
        assertTrue(form.getAllowUpdate().isChecked());

        form.getLastName().setValue("");
        assertFalse(form.getAllowUpdate().isChecked());
    }

    @Test
    public void clearingTheFormDisallowsUpdate() {
        UserInfoViewModel form = new UserInfoViewModel();
        form.getFirstName().setValue("Aino");
        form.getLastName().setValue("Virta");
        form.getEmail().setValue("aino@example.fi");

        // All three fields were valid just before this call. Afterwards both allowUpdate and
        // isFormValid read false.
        form.clearValidation();

        assertFalse(form.getAllowUpdate().isChecked());
        assertFalse(form.isFormValid());
    }
}
