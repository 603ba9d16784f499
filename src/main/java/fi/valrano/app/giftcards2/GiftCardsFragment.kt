/*
 * Shows the gift card list. onCreateView inflates the layout, builds a GiftCardsAdapter over the
 * presenter's view model items, binds the view model and presenter into the layout, and makes
 * touches on the root hide the keyboard. The adapter observes the items from creation until
 * onDestroyView, which stops observing and drops the binding's presenter reference before the
 * binding is released; onPause also hides the keyboard.
 */
package fi.valrano.app.giftcards2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import fi.valrano.app.R
import fi.valrano.app.databinding.GiftCardsFragmentBinding
import fi.valrano.app.di.AppComponent
import fi.valrano.app.feature.gift_cards.GiftCardsPresenter
import fi.valrano.app.listbinding.BindingListAdapter
import fi.valrano.app.screens.BaseScreenFragment
import fi.valrano.app.util2.KeyboardHider
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class GiftCardsFragment : BaseScreenFragment<GiftCardsPresenter>() {
    @Inject
    lateinit var controller: GiftCardsPresenter

    override fun getController2() = controller

    @Inject
    lateinit var eventBus: EventBus

    override fun getTitle(): String {
        return controller.getScreenName()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as AppComponent.ComponentProvider).component().injectProfileScreen(this)
    }

    private var binding: GiftCardsFragmentBinding? = null
    private var adapter: GiftCardsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The generic inflate result is cast, so a layout whose binding is not
        // GiftCardsFragmentBinding would throw ClassCastException here.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            R.layout.fragment_gift_cards,
            container,
            false
        ) as GiftCardsFragmentBinding
        val adapter = GiftCardsAdapter(controller.viewModel.items, inflater)
        binding.recyclerView.adapter = adapter
        binding.giftCardsViewModel = controller.viewModel
        binding.giftCardItem = controller
        KeyboardHider.installHideKeyboardOnTouchForFragment(this, binding.root)
        this.adapter = adapter
        this.binding = binding
        return binding.root
    }

    /**
     * Binding adapter whose view type for each model is its GiftCardItemType ordinal, with one
     * layout per type; it starts observing items as soon as it is built, so its owner must call
     * unobserveItems.
     */
    class GiftCardsAdapter(items: ObservableList<*>, inflater: LayoutInflater) :
        BindingListAdapter<GiftCardItemType>(items, inflater) {
        init {
            observeItems(items)
        }

        override fun viewTypeOf(model: GiftCardItemType) = viewTypeOrdinal(model)


        override fun itemAt(position: Int): GiftCardItemType = GiftCardItemType.values()[position]

        override fun createBinding(
            model: GiftCardItemType,
            parent: ViewGroup,
            inflater: LayoutInflater
        ): ViewDataBinding = inflateBinding(model, parent, inflater)

        /**
         * Ordinals follow declaration order, so reordering the enum changes the view type numbers
         * but keeps each type mapped to its own layout.
         */
        private fun viewTypeOrdinal(viewType: GiftCardItemType): Int = viewType.ordinal

        /**
         * The when has no else branch, so every GiftCardItemType must have a case here or this
         * does not compile.
         */
        private fun inflateBinding(
            viewType: GiftCardItemType,
            parent: ViewGroup,
            inflater: LayoutInflater
        ): ViewDataBinding =
            when (viewType) {
                GiftCardItemType.HEADER -> DataBindingUtil.inflate(
                    inflater,
                    R.layout.view_gift_cards_header,
                    parent,
                    false
                )

                GiftCardItemType.GROUP_HEADER ->
                    DataBindingUtil.inflate(inflater, R.layout.view_group_heading, parent, false)

                GiftCardItemType.GIFT_CARD ->
                    DataBindingUtil.inflate(inflater, R.layout.view_gift_card, parent, false)
            }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the adapter from observing the view model's items before the adapter reference is
        // dropped.
        adapter?.unobserveItems()
        adapter = null
        // Removes the presenter from the binding before the binding is released.
        binding?.giftCardItem = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        KeyboardHider.hideSoftKeyboardForFragment(this)
    }
}
