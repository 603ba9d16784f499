/*
 * Lists notification choices from the injected controller's list model and lets the user save
 * them. onCreateView builds the list and the save button and registers two callbacks on the model:
 * one reloads the adapter when choices change, and one enables the save button from canSave.
 * onDestroyView removes both callbacks, so the model stops driving views of a destroyed layout.
 * Injection in onAttach must come first, because every step reads controller.
 */
package fi.valrano.app.notifications

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.decoration.ListDividerDecoration
import fi.valrano.app.di.AppComponent.ComponentProvider
import fi.valrano.app.list.ListItemType
import fi.valrano.app.screens.BaseScreenFragment
import fi.valrano.app.settings.NotificationSettingsScreen
import fi.valrano.app.util2.addCallbackAndNotify
import javax.inject.Inject

class NotificationsSelectionFragment : BaseScreenFragment<NotificationSettingsScreen>() {

    /**
     * Draws a divider only for positions whose view type is the header's, so plain rows get none.
     */
    private class HeaderDividerDecoration(view: RecyclerView) : ListDividerDecoration(view) {
        private val headerViewType = NotificationsAdapter.getViewType(ListItemType.HEADER)

        override fun isDividerVisible(position: Int?, nextPosition: Int?, itemCount: Int, viewType: Int): Boolean =
            position != null && viewType == headerViewType
    }

    /**
     * Mirrors an ObservableBoolean onto the view's enabled state; registering it on any other
     * Observable makes the cast throw.
     */
    private class SaveButtonEnabler(
        private val view: View
    ) : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(property: Observable, id: Int) {
            val bool1 = property as ObservableBoolean
            view.isEnabled = bool1.get()
        }
    }

    /**
     * Holds the fragment rather than a list, so each change reads the model's current choices. A
     * null choices value throws.
     */
    private class AdapterRefreshObserver(
        private val adapter: NotificationsAdapter,
        private val fragment: NotificationsSelectionFragment
    ) : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            adapter.setItems(fragment.controller.listModel.choices.get()!!)
            adapter.notifyDataSetChanged()
        }
    }

    private var adapterCallback: Observable.OnPropertyChangedCallback? = null
    private var saveButtonCallback: Observable.OnPropertyChangedCallback? = null

    @Inject
    lateinit var controller: NotificationSettingsScreen

    override fun getTitle(): String? = ScreenName.NOTIFICATIONS_SELECTION.description

    override fun getController2(): NotificationSettingsScreen = controller

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (context as ComponentProvider).component()
        component.injectNotificationsSelectionScreen(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_notifications_selection, container, false)
        // The !! makes a layout that lacks these ids fail at once rather than later.
        val save = rootView.findViewById<View>(R.id.action_save)!!
        save.setOnClickListener { controller.saveChanges() }

        val recyclerView = rootView.findViewById<RecyclerView>(R.id.list)!!
        recyclerView.layoutManager = LinearLayoutManager(context)

        // choices must be non-null when the view is built, or this throws.
        val adapter = NotificationsAdapter(inflater, controller.listModel.choices.get()!!)
        recyclerView.adapter = adapter

        // The observer is stored so that onDestroyView can remove this same instance.
        adapterCallback = AdapterRefreshObserver(adapter, this).also(controller.listModel.choices::addOnPropertyChangedCallback)

        recyclerView.addItemDecoration(HeaderDividerDecoration(recyclerView))

        // The save button's enabled flag follows canSave. The callback is kept so it can be
        // removed in onDestroyView.
        saveButtonCallback = SaveButtonEnabler(save).also { callback ->
            controller.listModel.canSave.addCallbackAndNotify(callback)
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field after removal makes a repeated call do nothing; the next onCreateView
        // registers fresh callbacks.
        adapterCallback?.also {
            controller.listModel.choices.removeOnPropertyChangedCallback(it)
            adapterCallback = null
        }
        saveButtonCallback?.also {
            controller.listModel.canSave.removeOnPropertyChangedCallback(it)
            saveButtonCallback = null
        }
    }
}
