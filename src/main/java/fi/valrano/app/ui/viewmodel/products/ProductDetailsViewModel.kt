/*
 * Holds the state of a product details screen in data-binding observables, so a view bound to a
 * field updates when its value is set, and the whole model can be parcelled.
 */
package fi.valrano.app.ui.viewmodel.products

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import fi.valrano.app.domain.model.products.ProductImageData
import fi.valrano.app.parcel.TypedItem
import fi.valrano.app.purchase.products.model.ProductId
import org.parceler.Parcel

@Parcel
data class ProductDetailsViewModel(
    val productName: ObservableField<String>,
    val productDescription: ObservableField<String>,
    val productId: ObservableField<ProductId>,
    val productImageProvider: ObservableField<ProductImageData>,
    val productPrice: ObservableField<String>,
    val isExtraInfoAvailable: ObservableBoolean,
    val restaurantName: ObservableField<String>,
    val showUnAvailable: ObservableBoolean,
    val infoTexts: ObservableList<TypedItem>
) {

    /**
     * Starts every field unset or false and the list empty, except productPrice, which starts as
     * an empty string rather than null.
     */
    constructor() : this(
        ObservableField(),
        ObservableField(),
        ObservableField(),
        ObservableField(),
        ObservableField(""),
        ObservableBoolean(),
        ObservableField(),
        ObservableBoolean(),
        ObservableArrayList<TypedItem>()
    )
}
