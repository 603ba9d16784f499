/*
 * Static setter that stores a RegionProvider in the fragment's settings field, used for the region
 * fallbacks.
 */
package fi.valrano.app.registration2;

import fi.valrano.app.busy2.RegionProvider;

public abstract class PersonDetailsFragmentInjector
{
	public static void setSettings(final PersonDetailsFragment instance, final RegionProvider settings)
	{
		instance.settings = settings;
	}
}
