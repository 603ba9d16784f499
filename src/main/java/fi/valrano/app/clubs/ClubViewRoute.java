/*
 * Navigation transition to the club view screen. It keeps the default animations except the enter
 * animation, which is set to resource id 0. create returns a new instance on each call.
 */
package fi.valrano.app.clubs;

import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.screens.BaseAnimatedFragment;
import fi.valrano.app.ui.navigation.Transition;

public class ClubViewRoute extends Transition {

    public ClubViewRoute() {
        super(ScreenName.CLUB_VIEW);
    }

    public static ClubViewRoute create() {
        return new ClubViewRoute();
    }

    @Override
    public BaseAnimatedFragment.FragmentArgsBuilder getAnimations() {
        // No enter animation resource.
        return super.getAnimations().putResId(BaseAnimatedFragment.Transition.ENTER, 0);
    }
}
