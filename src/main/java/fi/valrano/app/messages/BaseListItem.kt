/*
 * Subclasses must supply both ids; the base adds nothing else to ListItem.
 */
package fi.valrano.app.messages

/**
 * A row that shows one attachment of a message.
 */
abstract class BaseListItem : ListItem() {
    abstract val attachmentId: String
    abstract val messageId: String
}
