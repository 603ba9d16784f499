/*
 * Holds one bonus perk row for a data-bound list, wrapping an OrderBonusPerkDTO together with
 * observable name, description, selection and unavailability state. The short constructor builds
 * it straight from the DTO, and bind() hands the instance to a layout so the view can read these
 * fields and route clicks to onClick. A click is forwarded to whatever PerkClickListener has been
 * set on the instance. Identity is decided by isSameAs, which adds a DTO equality check on top of
 * the base class check.
 */
package fi.valrano.app.purchase.bonusperk

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import fi.valrano.app.availability3.Labeled
import fi.valrano.app.domain.dto.order.OrderBonusPerkDTO
import fi.valrano.app.listbinding.ListRowType
import fi.valrano.app.perks.PerkIdentity
import fi.valrano.app.purchase.products.model.ProductId
import org.parceler.Parcel

@Parcel
class BonusPerkItemViewModel constructor(
    id: Int,
    val name: ObservableField<String>,
    private val description: ObservableField<String>,
    val isSelected: ObservableBoolean,
    val isSelectable: ObservableBoolean,
    val dto: OrderBonusPerkDTO,
    val perkType: PerkType,
    val unavailableText: ObservableField<String>,
    val position: Int,
    val productId: String?,
    val productImageUrl: String?
) : PerkIdentity(id), Labeled {

    enum class PerkType { PRODUCT, NO_PRODUCT, S_BONUS }

    /**
     * Starts a row as selectable and not selected, with an empty description and unavailable text;
     * the name, product id and image URL are copied from the DTO.
     */
    constructor(
        id: Int,
        perk: OrderBonusPerkDTO,
        type: PerkType,
        position: Int
    ) : this(
        id = id,
        name = ObservableField<String>(perk.name),
        description = ObservableField<String>(),
        isSelected = ObservableBoolean(),
        isSelectable = ObservableBoolean(true),
        dto = perk,
        perkType = type,
        unavailableText = ObservableField<String>(),
        position = position,
        productId = perk.productId,
        productImageUrl = perk.productImageUrl
    )

    /**
     * Built once, from dto.productId, when the instance is created.
     */
    val product = ProductId(dto.productId)
    /**
     * Not a constructor parameter, so it is not written to a parcel and a restored instance starts
     * with no listener.
     */
    var listener : PerkClickListener? = null

    /**
     * Exposes the private description field; the parcel writer reads it through this getter.
     */
    fun getDescription3() = description

    val specifierGroupId get() = dto.specifierGroupId

    override val type: ListRowType get() = ListRowType.ITEM

    override fun bind(binding: ViewDataBinding) {
        // 33 is the data binding variable id
        binding.setVariable(33, this)
    }

    /**
     * Does nothing while no listener is set.
     */
    fun onClick(ignored: View) {
        listener?.onPerkClicked(this)
    }

    /**
     * Goes on to compare DTOs only after the base check passes, so two rows with equal ids but
     * different DTOs count as different.
     */
    override fun isSameAs(other: PerkIdentity?): Boolean {
        if (!super.isSameAs(other))
            return false

        return dto == (other as BonusPerkItemViewModel).dto
    }

    /**
     * Returns productId, and the parcel writer stores this value as the product id.
     */
    override fun getLabel(): String? = productId

    /**
     * Returns productImageUrl rather than the description field, and the parcel writer stores it
     * as the image URL.
     */
    override fun getDescription(): String? = productImageUrl

    /**
     * Reads the current values of the observables; id, productId and productImageUrl are not
     * included.
     */
    override fun toString(): String {
        return "BonusPerkItemViewModel(name=" + name.get() + ", description=" + description.get() +
            ", isSelected=" + isSelected.get() + ", isSelectable=" + isSelectable.get() +
            ", dto=" + dto + ", perkType=" + perkType + ", unavailableText=" + unavailableText.get() +
            ", position=" + position + ")"
    }

    interface PerkClickListener {
        fun onPerkClicked(model: BonusPerkItemViewModel)
    }
}
