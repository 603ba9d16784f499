package fi.valrano.app.listbinding2

import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList

class ObservableItems<T>(
    private val list: DiffObservableList<T>
) : ListBindings<T> {
    override fun getBinding() = list

    override fun showCategories(items: List<T>) {
        list.update(items)
    }

    // Appends the given items to the current ones and publishes the combined list.
    override fun showSpecifierGroups(items: List<T>) {
        list.run {
            // Copies the current items into a new list so the given items are appended to that
            // copy and never to the list being read.
            val newList = ArrayList<T>(list)
            newList.addAll(items)
            list.update(newList)
        }
    }
}
