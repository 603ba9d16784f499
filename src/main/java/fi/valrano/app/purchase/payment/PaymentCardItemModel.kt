/*
 * Presents one saved payment card as a bindable list row and turns clicks and its context menu
 * into calls on a Controller. The Controller supplies every label and format string and receives
 * each action with the card id. The secondary constructor also uses it to pre-format the
 * description. With no controller set, clicks do nothing and the context menu stays empty. A
 * restored item is in that state, because the parcel does not store the controller.
 */
package fi.valrano.app.purchase.payment

import android.view.ContextMenu
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import fi.valrano.app.listbinding.BindableItem
import fi.valrano.app.listbinding.ListRowType
import fi.valrano.app.payment.PaymentCard
import org.parceler.Parcel

@Parcel
class PaymentCardItemModel(val cardId: Long, val brand: String, val lastFourDigits: String, val name: ObservableField<String>, val description: String, val isExpired: ObservableBoolean, val isDefaultCard: ObservableBoolean) : BindableItem, View.OnCreateContextMenuListener, View.OnClickListener {

	interface Controller {
		fun onDeleteCard(cardId: Long)
		fun onSetDefaultCard(cardId: Long)
		fun onRenameCard(cardId: Long, currentName: String?)
		fun onCardClicked(cardId: Long)

		fun getDeleteLabel(): String
		fun getSetDefaultLabel(): String
		fun getEditNameLabel(): String
		fun getHeaderFormat(): String
		fun getDescriptionFormat(): String

		/** When true, no context menu is built for the card. */
		fun isSelectionLocked(cardId: Long): Boolean

		/** When false, [showCardMenu] opens the view's context menu. */
		fun canShowContextMenu(cardId: Long): Boolean
	}

	var controller: Controller? = null

	/**
	 * Builds description once with String.format, passing lastFourDigits, expirationMonth and
	 * expirationYear in that order, so the format's placeholders must follow that order. A later
	 * change to the format string doesn't update an existing item.
	 */
	public constructor(dto: PaymentCard, controller: Controller) : this(dto.id, dto.brand, dto.lastFourDigits, ObservableField(dto.name), String.format(controller.getDescriptionFormat(), dto.lastFourDigits, dto.expirationMonth, dto.expirationYear), ObservableBoolean(dto.expired), ObservableBoolean(dto.defaultCard)) {
		this.controller = controller
	}

	override val type: ListRowType
		get() = ListRowType.ITEM

	override fun bind(binding: ViewDataBinding) {
		// Registers this item as the layout's binding variable, and makes the root view the target
		// of both clicks and the context menu.
		binding.setVariable(33, this)
		binding.root.setOnCreateContextMenuListener(this)
		binding.root.setOnClickListener(this)
	}

	fun showCardMenu(v: View) {
		// context menu will call onCreateContextMenu
        val c = controller
        // Opens the view's context menu only when no controller is set or the controller returns
        // false for this card.
        if ((c == null) || !c.canShowContextMenu(cardId)) {
            v.showContextMenu()
        }
	}

	override fun onClick(v: View) {
		val c = controller
		if (c != null) {
			c.onCardClicked(cardId)
		}
	}

	override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
		val c = controller
		if (c != null) {
            // A locked card gets no header and no items, so nothing is shown.
            if (c.isSelectionLocked(cardId)) {
                return
            }
			val headerName = name.get()
			// Falls back to the header format when the name is null or empty. For example, the
			// format "%s *%s" with brand "Visa" and digits "1234" gives "Visa *1234".
			menu.setHeaderTitle(if (headerName.isNullOrEmpty()) {
                String.format(c.getHeaderFormat(), brand, lastFourDigits)
            } else {
                headerName
            })
			menu.add(c.getDeleteLabel()).setOnMenuItemClickListener { menuItem ->
				c.onDeleteCard(cardId)
				true
			}
            // Expired cards can still be deleted or renamed but are not offered as the default.
            if (!isExpired.get()) {
                menu.add(c.getSetDefaultLabel()).setOnMenuItemClickListener { menuItem ->
                    c.onSetDefaultCard(cardId)
                    true
                }
            }
			menu.add(c.getEditNameLabel()).setOnMenuItemClickListener { menuItem ->
				c.onRenameCard(cardId, name.get())
				true
			}
		}
	}
}
