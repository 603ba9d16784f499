/*
 * Holds the set of chosen payment methods together with the amounts, card id and reference that go
 * with them, and checks whether that selection can be submitted. isValid combines a pairwise
 * compatibility test over the methods with a per-method rule: each selected method needs its
 * amount, and a credit card also needs its id.
 */
package fi.valrano.app.purchase.payment

import fi.valrano.app.cards.PaymentMethodMatcher
import fi.valrano.app.cards.PaymentMethodType
import fi.valrano.app.util2.Nulls
import org.parceler.Parcel
import java.math.BigDecimal

@Parcel
class PaymentMethodModel(val methods: MutableSet<PaymentMethodType>) {

	var bonusAmount: BigDecimal? = null
	var creditCardId: Long? = null
	var googlePayAmount: BigDecimal? = null
	var creditCardAmount: BigDecimal? = null
	var reference: String? = null

	constructor() : this(HashSet())

	constructor(model: PaymentMethodModel) : this() {
		copyFrom(model)
	}

	/**
	 * Refills the existing set in place, so holders of methods see the change. Amounts are shared
	 * references, which is harmless for immutable BigDecimal.
	 */
	fun copyFrom(model: PaymentMethodModel) {
		methods.clear()
		methods.addAll(model.methods)
		creditCardId = model.creditCardId
		reference = model.reference
		bonusAmount = model.bonusAmount
		creditCardAmount = model.creditCardAmount
		googlePayAmount = model.googlePayAmount
	}

	/**
	 * For example, {CREDIT_CARD} with creditCardId 7 but no creditCardAmount is invalid.
	 */
	fun isValid(): Boolean {
		return areCompatible(methods) &&
				(!methods.contains(PaymentMethodType.CREDIT_CARD) || (creditCardId != null && creditCardAmount != null)) &&
				(!methods.contains(PaymentMethodType.BONUS) || bonusAmount != null) &&
				(!methods.contains(PaymentMethodType.GOOGLE_PAY) || googlePayAmount != null)
	}

	override fun toString(): String = Nulls.run { emptyStringFor() }

	companion object {
		public fun areCompatible(methods: Collection<PaymentMethodMatcher>): Boolean {
			if (methods.isEmpty()) {
				return false
			}

			if (methods.size == 1) {
				return true
			}

			for (s1 in methods) {
				for (s2 in methods) {
					// Every distinct pair must match in at least one direction, and a single
					// failing pair rejects the whole set.
					if (s1 !== s2 && !(s1.matches(s2) || s2.matches(s1))) {
						return false
					}
				}
			}

			return true
		}

		public fun isCardPayable(model: PaymentMethodModel) = (model.methods.isNotEmpty() && !model.methods.contains(PaymentMethodType.CASH))
	}
}
