package fi.valrano.app.items

/**
 * An item shown in an [ItemAdapter] list.
 */
abstract class ListItem
