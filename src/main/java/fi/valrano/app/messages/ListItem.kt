package fi.valrano.app.messages

/**
 * One row of the message center list: a message or one of its attachments.
 */
abstract class ListItem {
    /**
     * True when [other] is the same row, whatever state it shows now; the list uses it to tell
     * moved rows from new ones.
     */
    abstract fun isSameContent(other: ListItem): Boolean
}
