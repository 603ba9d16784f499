/*
 * A list row pairing a navigation transition with an Int text value.
 */
package fi.valrano.app.items

import fi.valrano.app.ui.navigation.Transition

data class LinkItem(
  val transition: Transition,
  val text: Int
): ListItem()
