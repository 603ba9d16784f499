package fi.valrano.app.list

import fi.valrano.app.listbinding.BindableItem

/**
 * The rows of a selection list screen (a header, then the selectable items), as its adapter
 * shows them.
 */
class ItemListViewModel(val items: List<BindableItem>)
