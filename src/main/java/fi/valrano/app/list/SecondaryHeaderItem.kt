/*
 * A second bindable row of type HEADER that behaves like HeaderItem: its bind sets no variables.
 */
package fi.valrano.app.list

import androidx.databinding.ViewDataBinding
import fi.valrano.app.listbinding.BindableItem
import fi.valrano.app.listbinding.ListRowType

class SecondaryHeaderItem : BindableItem {
    override val type: ListRowType = ListRowType.HEADER

    override fun bind(binding: ViewDataBinding) {}
}
