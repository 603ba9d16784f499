/*
 * Shows a list of club events in a RecyclerView backed by ClubEventsViewModel, which is read as an
 * observable list. The adapter picks one of two row layouts per item from its loyalty event type.
 * It listens for list changes only while attached to the RecyclerView. Row clicks pass from each
 * holder to the adapter, then to this fragment, and then to the presenter.
 */
package fi.valrano.app.clubs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.R
import fi.valrano.app.bonus.LoyaltyEventType
import fi.valrano.app.club.ClubEventsViewModel
import fi.valrano.app.decoration.PositionRangeDividerDecoration
import fi.valrano.app.di.AppComponent
import fi.valrano.app.listbinding.WeakAdapterObserver
import fi.valrano.app.screens.BaseScreenFragment
import javax.inject.Inject

class ClubEventsFragment : BaseScreenFragment<ClubEventsPresenter>(), ClubEventListener
{
    // The setter is injected in onAttach, so the presenter is ready before onCreateView reads it.
    @set: Inject
    lateinit var controller: ClubEventsPresenter
    override fun getController2(): ClubEventsPresenter { return controller }

    private var recyclerView: RecyclerView? = null

    override fun onEventClicked(model: ClubEventItem)
    {
        // Events without a level are ignored, so clicking them opens nothing.
        model.level?.let {
            controller.openEvent(it)
        }
    }

    override fun getTitle(): String? = null

    override fun setTitle2(title: String?)
    {
    }

    override fun isAnimated(): Boolean = true

    // The host context must implement ComponentProvider; otherwise this cast throws before
    // injection can happen.
    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        (context as AppComponent.ComponentProvider).component().injectLoginScreen(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout's root must itself be a RecyclerView, or this cast fails.
        val v = inflater.inflate(R.layout.fragment_club_events, container, false) as RecyclerView
        val viewModel = controller.viewModel as ClubEventsViewModel

        v.adapter = EventsAdapter(viewModel, inflater, this)
        v.addItemDecoration(PositionRangeDividerDecoration(v).setRange(1, -1))

        recyclerView = v

        return v
    }

    // Drops the view reference so the fragment does not hold the destroyed RecyclerView.
    override fun onDestroyView()
    {
        recyclerView = null
        super.onDestroyView()
    }

    // Implements ClubEventListener itself so that every holder reports clicks here and they are
    // forwarded to itemListener.
    private class EventsAdapter(
        private val viewModel: ClubEventsViewModel,
        private val inflater: LayoutInflater,
        private var itemListener: ClubEventListener,
    ) : RecyclerView.Adapter<ClubEventViewHolder>(), ClubEventListener {
        enum class ViewType {
            CLUB_EVENT_WITH_BONUS,
            CLUB_EVENT_WITH_LOCATION,
            ;

            companion object {
                /**
                 * Throws for an index outside the enum's two entries; it is only fed values
                 * produced by getItemViewType.
                 */
                fun fromIndex(index: Int): ViewType = values()[index]
            }

            /**
             * The ordinal is used as the RecyclerView view type, so fromIndex(index) returns the
             * same constant.
             */
            val index = ordinal
        }

        private val observer = WeakAdapterObserver(this)

        override fun getItemViewType(
            position: Int
        ): Int {
            // A BonusPurchase item maps to index 0 (bonus layout), and every other type maps to
            // index 1 (location layout).
            val type = (viewModel[position] as ClubEventItem).type
            return when (type) {
                LoyaltyEventType.BonusPurchase -> ViewType.CLUB_EVENT_WITH_BONUS
                else -> ViewType.CLUB_EVENT_WITH_LOCATION
            }.index
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ClubEventViewHolder {
            return when (ViewType.fromIndex(viewType)) {
                ViewType.CLUB_EVENT_WITH_BONUS -> ClubEventViewHolder.createWithBonus(inflater, parent)
                ViewType.CLUB_EVENT_WITH_LOCATION -> ClubEventViewHolder.createWithLocation(inflater, parent)
            }.withListener(this)
        }

        override fun getItemCount(): Int {
            return viewModel.size
        }

        override fun onBindViewHolder(holder: ClubEventViewHolder, position: Int) {
            bindItem(holder, position)
        }

        private fun bindItem(holder: ClubEventViewHolder, position: Int) {
            holder.bind(viewModel[position] as ClubEventItem)
        }

        override fun onEventClicked(model: ClubEventItem) {
            itemListener.onEventClicked(model)
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView)
        {
            super.onAttachedToRecyclerView(recyclerView)
            (viewModel as ObservableList<Any?>).addOnListChangedCallback(observer)
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView)
        {
            (viewModel as ObservableList<Any?>).removeOnListChangedCallback(observer)
            // Removes the callback before calling super, mirroring the order used in
            // onAttachedToRecyclerView.
            super.onDetachedFromRecyclerView(recyclerView)
        }
    }
}
