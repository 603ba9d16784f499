/*
 * Uses ListRowType ordinals as view types so that itemAt inverts viewTypeOf. Any override of
 * viewTypeOrdinal must keep that, since itemAt still decodes with fromIndex.
 */
package fi.valrano.app.listbinding

import android.view.LayoutInflater

abstract class EnumListAdapter<T : ListRowType>(
    items: List<*>,
    inflater: LayoutInflater
) : BindingListAdapter<ListRowType>(items, inflater) {

    override fun viewTypeOf(item: ListRowType): Int {
        return viewTypeOrdinal(item)
    }

    override fun itemAt(viewType: Int): ListRowType {
        return ListRowType.fromIndex(viewType)
    }
    open fun viewTypeOrdinal(viewType: ListRowType): Int {
        return viewType.toIndex()
    }
}
