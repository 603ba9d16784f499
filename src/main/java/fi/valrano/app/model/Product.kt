/*
 * A product is chargeable when the chargeable flag is true or price.positiveOrNull() is non-null.
 * A null flag leaves price as the only test.
 */
package fi.valrano.app.model

import com.google.gson.annotations.SerializedName
import fi.valrano.app.util2.positiveOrNull
import java.math.BigDecimal

class Product {
    var id = ""
    var name = ""
    var price: BigDecimal? = null

    @SerializedName("chargeable")
    var _chargeable: Boolean? = null
    val isChargeable: Boolean
        get() = _chargeable == true || price.positiveOrNull() != null
}
