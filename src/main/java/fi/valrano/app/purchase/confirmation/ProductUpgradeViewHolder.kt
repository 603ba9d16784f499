/*
 * Binds a product-upgrade row. bind hands the layout both the upgrade view model and this holder,
 * so the layout can report checkbox changes through updateChecked. updateChecked forwards the
 * bound upgrade and its new checked state to the listener passed in by the adapter.
 */
package fi.valrano.app.purchase.confirmation

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import fi.valrano.app.R
import fi.valrano.app.checkout.ConfirmationViewHolder
import fi.valrano.app.checkout.ProductUpgradeListener
import fi.valrano.app.databinding.ConfirmationUpgradeBinding

internal class ProductUpgradeViewHolder private constructor(
        private val binding: ConfirmationUpgradeBinding,
        private val productUpgradeListener: ProductUpgradeListener) : ConfirmationViewHolder(binding.root) {

    /**
     * Only upgrade view models are bound; any other item leaves the previous upgrade in place.
     */
    override fun bind(item: ConfirmationTypeProvider) {
        (item as? ConfirmationViewProductUpgradeViewModel)?.let {
            binding.upgradeViewModel = it
            binding.setUpgradeItem(this)
        }
        binding.executePendingBindings()
    }

    // Called from the layout binding when the upgrade's checked state changes
    fun updateChecked(productUpgradeChecked: Boolean) {
        // Before the first successful bind this does nothing, because no upgrade is set yet.
        binding
            .upgradeViewModel
            ?.let { productUpgradeListener.showProductUpgrade(it, productUpgradeChecked) }
    }

    companion object {
        fun create(inflater: LayoutInflater,
                   parent: ViewGroup,
                   productUpgradeListener: ProductUpgradeListener): ProductUpgradeViewHolder {
            val binding = DataBindingUtil.inflate<ConfirmationUpgradeBinding>(inflater, R.layout.view_confirmation_product_upgrade, parent, false)

            return ProductUpgradeViewHolder(binding, productUpgradeListener)
        }
    }

}
