/*
 * Common base type for list rows; it adds nothing to BindableItem.
 */
package fi.valrano.app.countryselection;

import fi.valrano.app.listbinding.BindableItem;

public abstract class ListItem implements BindableItem {}
