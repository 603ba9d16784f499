/*
 * A bindable header row of type HEADER whose bind sets no variables on its layout.
 */
package fi.valrano.app.list

import androidx.databinding.ViewDataBinding
import fi.valrano.app.listbinding.BindableItem
import fi.valrano.app.listbinding.ListRowType

class HeaderItem : BindableItem {
    override val type: ListRowType = ListRowType.HEADER

    override fun bind(binding: ViewDataBinding) {}
}
