package fi.valrano.app.listbinding

import android.view.LayoutInflater

abstract class EnumListAdapter(
    items: List<BindableItem>,
    inflater: LayoutInflater
) : BindingListAdapter(items, inflater) {

    /**
     * Items must be ListRowType; any other type throws ClassCastException.
     */
    override fun viewTypeOf(item: Any): Int {
        return viewTypeOrdinal(item as ListRowType)
    }

    override fun itemAt(viewType: Int): ListRowType {
        return ListRowType.fromIndex(viewType)
    }
    /**
     * An override must be matched by itemAt so the two stay inverse.
     */
    open fun viewTypeOrdinal(viewType: ListRowType): Int {
        return viewType.toIndex()
    }
}
