/*
 * Navigation destination for the display settings screen, with no fields of its own.
 */
package fi.valrano.app.analytics6;

import fi.valrano.app.ui.navigation.Transition;

public class DisplaySettingsScreen extends Transition
{
	public DisplaySettingsScreen()
	{
		super(ScreenName.DISPLAY_SETTINGS);
	}
}
