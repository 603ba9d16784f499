/*
 * Models one chosen bonus perk for a product, along with the specifiers and removals attached to
 * it. Other code sees it as a Labeled item whose label is the product's intraId. It is annotated
 * for Parceler, and BonusPerkSelection$$Parcelable does the matching parcel reading and writing,
 * so every constructor field must stay in step with that class. buildDescription turns the
 * attached lists into display text. equals and hashCode define identity over the product, the two
 * lists and the three flags.
 */
package fi.valrano.app.purchase.bonusperk

import android.content.Context
import fi.valrano.app.R
import fi.valrano.app.availability3.Labeled
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.util2.AppLogger
import org.parceler.Parcel

@Parcel
class BonusPerkSelection
constructor(
    val productId: ProductId,
    val name: String,
    val specifiers: MutableList<BonusPerkSpecifier> = mutableListOf(),
    val removals: MutableList<BonusPerkRemoval> = mutableListOf(),
    val isUserSelected: Boolean,
    val productNumber: String,
    val isNoProductOption: Boolean,
    description: String?,
    val isExternalBenefitOption: Boolean = false,
    val amount: Int? = null
) : Labeled {
    // The description is a plain constructor parameter, kept in this private field and returned
    // only through the Labeled getDescription override.
    private val descriptionText: String? = description

    override fun getDescription(): String? = descriptionText

    // Starts both lists empty. Because of JvmOverloads, Java callers can also leave out the last
    // two arguments, which then default to false and null.
    @JvmOverloads
    constructor(
        productId: ProductId,
        name: String,
        isUserSelected: Boolean,
        productNumber: String,
        isNoProductOption: Boolean,
        description: String?,
        isExternalBenefitOption: Boolean = false,
        amount: Int? = null
    ) : this(
        productId, name, mutableListOf(), mutableListOf(),
        isUserSelected, productNumber, isNoProductOption,
        description, isExternalBenefitOption, amount)

    override fun getLabel(): String = productId.intraId

    // Computed once at construction. It is true only when the selection is neither an external
    // benefit nor the no-product option.
    val isSimple = isExternalBenefitOption.not() && isNoProductOption.not()

    // Removal lines come first, then specifier lines, each formatted from its string resource with
    // the item's name. For removals [A] and specifiers [B, C], the result is the removal line for
    // A, then the specifier lines for B and C, one per line. With both lists empty it returns an
    // empty string.
    fun buildDescription(context: Context): String {
        val descrBuilder = StringBuilder()
        if (removals.isNotEmpty()) {
            val formatString = context.getString(R.string.generic_productRowDescription_removedPart)
            descrBuilder.append(removals.joinToString(separator = "\n") { formatString.format(it.name) })
        }
        // The separating newline is added only when both parts are present, so the text never
        // starts or ends with a line break.
        if (removals.isNotEmpty() && specifiers.isNotEmpty()) {
            descrBuilder.append('\n')
        }
        if (specifiers.isNotEmpty()) {
            val formatString = context.getString(R.string.generic_productRowDescription_specifier)
            descrBuilder.append(specifiers.joinToString(separator = "\n") {specifier -> formatString.format(specifier.name) })
        }
        return descrBuilder.toString()
    }

    // Name, productNumber, description and amount are not compared, so selections that differ only
    // in those are equal. hashCode uses the same six fields to stay consistent with this.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as BonusPerkSelection

        if (productId != other.productId) return false
        if (specifiers != other.specifiers) return false
        if (removals != other.removals) return false
        if (isUserSelected != other.isUserSelected) return false
        if (isNoProductOption != other.isNoProductOption) return false
        if (isExternalBenefitOption != other.isExternalBenefitOption) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + specifiers.hashCode()
        result = 31 * result + removals.hashCode()
        result = 31 * result + isUserSelected.hashCode()
        result = 31 * result + isNoProductOption.hashCode()
        result = 31 * result + isExternalBenefitOption.hashCode()
        return result
    }

    override fun toString(): String {
        return "BonusPerkSelection(" +
                "productId='$productId', " +
                "name='$name', " +
                "specifiers=$specifiers, " +
                "removals=$removals, " +
                "isUserSelected=$isUserSelected, " +
                "isNoProductOption=$isNoProductOption, " +
                "isExternalBenefitOption=$isExternalBenefitOption" +
                ")"
    }

    companion object {
        private val LOGGER = AppLogger.createLoggerForKClass(BonusPerkSelection::class)
    }
}
