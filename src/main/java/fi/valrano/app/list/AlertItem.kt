package fi.valrano.app.list

class AlertItem(val clickListener: () -> Unit) : ListItem {
    override val type: ListItemType = ListItemType.ALERT
    /**
     * Alert rows have an empty title, and clickListener is their only behaviour.
     */
    override val title: String = ""
}
