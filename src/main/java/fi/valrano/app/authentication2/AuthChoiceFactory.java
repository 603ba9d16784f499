/*
 * Creates an AuthChoiceViewModel whose only dependency is the Navigator it uses for every choice.
 */
package fi.valrano.app.authentication2;

import dagger.internal.Factory;
import fi.valrano.app.ui.navigation.Navigator;

public abstract class AuthChoiceFactory implements Factory {

    public static AuthChoiceViewModel create(
            Navigator navigator
    ) {
        return new AuthChoiceViewModel(
                navigator
        );
    }

}
