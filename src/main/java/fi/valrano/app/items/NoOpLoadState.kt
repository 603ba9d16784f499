package fi.valrano.app.items

/**
 * The list item of a loaded state that shows nothing but a divider; one shared instance.
 */
object NoOpLoadState : ListItem()
