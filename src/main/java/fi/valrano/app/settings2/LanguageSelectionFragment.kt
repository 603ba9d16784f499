/*
 * Shows a list of languages and applies the chosen one. Dagger injects the controller and screen
 * provider in onAttach, before onCreateView builds the list from the controller's view model. The
 * layout gets this fragment as its model. When applyLanguageAndRestart is called, it either
 * restarts MainActivity without animation so the new language takes effect, or pops this screen.
 */
package fi.valrano.app.settings2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.compat.overrideActivityTransition
import fi.valrano.app.compat.overrideLegacyTransition
import fi.valrano.app.databinding.RecyclerListBinding
import fi.valrano.app.license.LanguageSelectionController
import fi.valrano.app.listbinding.EnumListAdapter
import fi.valrano.app.listbinding.ListRowType
import fi.valrano.app.screens.BaseScreenFragment
import fi.valrano.app.ui.activity.MainActivity
import javax.inject.Inject

class LanguageSelectionFragment : BaseScreenFragment<LanguageSelectionController>() {

    @Inject
    lateinit var controller: LanguageSelectionController

    @Inject
    lateinit var navigatorProvider: ScreenProvider

    /**
     * Injection must run in onAttach, before onCreateView reads the controller. The cast throws
     * ClassCastException if the host activity is not MainActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as MainActivity).component().inject(this)
    }

    /**
     * Inflates the header and item rows of the language list.
     */
    class LanguageAdapter(list: List<*>, inflater: LayoutInflater) : EnumListAdapter<ListRowType>(list, inflater) {
        /**
         * Only HEADER and ITEM rows are supported, and any other ListRowType fails with an
         * AssertionError. Both row kinds are inflated without attaching them to the parent,
         * because the RecyclerView attaches them itself.
         */
        override fun createBinding(type: ListRowType, parent: ViewGroup, inflater: LayoutInflater): ViewDataBinding {
            return when (type) {
                ListRowType.HEADER ->
                    DataBindingUtil.inflate(inflater, R.layout.view_language_list_header, parent, false)
                ListRowType.ITEM ->
                    DataBindingUtil.inflate(inflater, R.layout.view_selectable_string_pair, parent, false)
                else -> throw AssertionError("Should not be here")
            }
        }
    }

    override fun getTitle(): String =
        ScreenName.APPLICATION_LANGUAGE_SELECTION.description

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<RecyclerListBinding>(inflater, R.layout.fragment_language_selection, container, false)

        // The adapter receives the controller's current items list once, when the view is created.
        binding.recyclerView.adapter = LanguageAdapter(controller.languageSelectionViewModel.items, inflater)

        // Sets this fragment as the layout's model variable, giving the layout access to its
        // public methods.
        binding.model = this
        return binding.root
    }

    /**
     * The result of applyLanguageSelection chooses the branch. If it returns true, the current
     * activity is finished and a new MainActivity is started. If it returns false, only this
     * screen is popped from the route.
     */
    fun applyLanguageAndRestart() {
        if (controller.applyLanguageSelection()) {
            val activity = requireActivity()
            val intent = Intent(activity, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

            // Zero animation resources are set for the closing transition before finish, so the
            // old activity leaves with no animation.
            activity.overrideActivityTransition(
                opening = false,
                enterAnim = 0,
                exitAnim = 0
            )
            activity.finish()

            // Zero transitions are set again through the legacy path between finish and
            // startActivity. Together with FLAG_ACTIVITY_NO_ANIMATION, this makes the restart
            // appear instant.
            activity.overrideLegacyTransition(0, 0)
            activity.startActivity(intent)
        } else {
            navigatorProvider.route.popView(ScreenName.APPLICATION_LANGUAGE_SELECTION)
        }
    }

    override fun getController2(): LanguageSelectionController =
        controller
}
