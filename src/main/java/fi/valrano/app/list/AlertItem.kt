/*
 * List entry of type ALERT with an empty title that carries a click callback.
 */
package fi.valrano.app.list

class AlertItem(val clickListener: () -> Unit) : ListItem {
    override fun getType(): ListItemType = ListItemType.ALERT
    override fun getTitle(): String = ""
}
