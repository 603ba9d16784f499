package fi.valrano.app.listbinding2

import me.tatarka.bindingcollectionadapter2.collections.a

class ObservableItems<T>(
    private val list: a<T>
) : ListBindings<T> {
    override val binding
        get() = list
    override fun showCategories(items: List<T>) {
        binding.v(items)
    }

    // Appends the given items to the current ones and publishes the combined list.
    override fun showSpecifierGroups(items: List<T>) {
        binding.run {
            // Copies the current items into a new list so the given items are appended to that
            // copy and never to the list being read.
            val newList = ArrayList<T>(binding)
            newList.addAll(items)
            binding.v(newList)
        }
    }
}
