/*
 * Describes the navigation transition to the START_LOGIN screen, carrying one club-member flag.
 * The flag is written to a Bundle under the "slv_ocm" key and read back from a BundleReader.
 */
package fi.valrano.app.authentication;

import android.os.Bundle;

import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.ui.navigation.Transition;

public class StartLoginScreen extends Transition {

    public final boolean clubMember;

    // ----------------------------------------------------- Constructor(s) ---

    public StartLoginScreen(boolean clubMember) {
        super(AuthenticationScreen.START_LOGIN);

        this.clubMember = clubMember;
    }

    public StartLoginScreen(BundleReader b) {
        super(AuthenticationScreen.START_LOGIN, b);

        // The key must stay the same as the one written in saveToBundle, or a restored transition
        // reads the wrong flag.
        this.clubMember = b.getBoolean("slv_ocm");
    }

    @Override
    public void saveToBundle(Bundle out) {
        super.saveToBundle(out);

        // The superclass state is written first, then the flag; the reading constructor mirrors
        // this by calling super before reading the key.
        out.putBoolean("slv_ocm", clubMember);
    }


    // ---------------------------------------------------------- Properties ---

    public boolean getClubMember() { return clubMember; }

}
