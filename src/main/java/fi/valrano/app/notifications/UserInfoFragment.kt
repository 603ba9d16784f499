/*
 * Shows and edits the user's details through a data-bound layout backed by the injected
 * presenter's UserInfoViewModel. Logout and account removal first open confirmation dialogs
 * through the navigator; onDialogResult matches the returned dialog id and only then calls the
 * presenter. Every text field in the layout is wired to hide the name hint on tap or focus change,
 * and the email field is validated when it loses focus. The binding is held only between
 * onCreateView and onDestroyView.
 */
package fi.valrano.app.notifications

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import com.google.android.material.textfield.TextInputLayout
import fi.valrano.app.R
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.databinding.UserInfoFragmentBinding
import fi.valrano.app.di.AppComponent.ComponentProvider
import fi.valrano.app.screens.BaseScreenFragment
import fi.valrano.app.settings.UserInfoPresenter
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.ui.viewmodel.userinfo.UserInfoViewModel
import fi.valrano.app.util2.OnFocusLostListener
import javax.inject.Inject

class UserInfoFragment : BaseScreenFragment<UserInfoPresenter>(), View.OnClickListener, View.OnFocusChangeListener {
    @Inject lateinit var userInfoController: UserInfoPresenter

    @Inject lateinit var navigatorProvider: ScreenProvider

    private var binding: UserInfoFragmentBinding? = null

    /**
     * Read from navigatorProvider on every access rather than stored.
     */
    private val navigator: Navigator get() = navigatorProvider.route

    override fun getTitle(): String = ScreenName.USER_INFO_VIEW.description

    override fun getController2(): UserInfoPresenter = userInfoController

    /**
     * After running the matching presenter action, returns true for the two confirmation ids this
     * fragment issues. Any other id returns false and stays unhandled here.
     */
    override fun onDialogResult(dialogId: String, button: DialogInfo.ButtonType, data: Any?): Boolean {
        val result = dialogId == CONFIRM_LOGOUT_DLG_ID
        return if (result) {
            // controller2 is the property form of getController2, so it is userInfoController.
            controller2.logout()
            true
        } else if (dialogId == CONFIRM_ACCOUNT_REMOVAL_REQUEST_DLG_ID) {
            controller2.requestAccountRemoval()
            true
        } else {
            false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<UserInfoFragmentBinding>(inflater, R.layout.fragment_user_info, container, false)
        // The cast throws unless the presenter's view model is a UserInfoViewModel. The fragment
        // itself is bound as userInfoItem.
        binding.userInfoViewModel = controller2.viewModel as UserInfoViewModel
        binding.userInfoItem = this

        // Asks the presenter to validate the email whenever the email input reports lost focus.
        object : OnFocusLostListener() {
            override fun onFocusLost() {
                controller2.validateEmail()
            }
        }.attachTo(binding.emailInput)

        val root = binding.root as ViewGroup
        this.binding = binding
        // Runs after the focus listener is attached. attachClickListeners replaces only null focus
        // listeners, so any listener that attachTo set on the email input is kept.
        attachClickListeners(root)
        return root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Walks the view tree depth first, descending into every ViewGroup, including a
     * TextInputLayout. Each TextInputLayout or EditText gets this fragment as click and focus
     * listener only where none is set, so handlers already in place stay.
     */
    fun attachClickListeners(layout: ViewGroup) {
        for (i in 0 until layout.childCount) {
            val childView = layout.getChildAt(i)
            if (childView is ViewGroup) {
                attachClickListeners(childView)
            }
            if (childView is TextInputLayout || childView is EditText) {
                if (!childView.hasOnClickListeners()) {
                    childView.setOnClickListener(this)
                    childView.isClickable = true
                }
            }
            if (childView is TextInputLayout || childView is EditText) {
                if (childView.onFocusChangeListener == null) {
                    childView.onFocusChangeListener = this
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (context as ComponentProvider).component()
        component.injectAllergenScreen(this)
    }

    /**
     * Any tap or focus change on a wired field, whether gaining or losing focus, hides the name
     * hint.
     */
    override fun onClick(view: View) {
        ((userInfoController.viewModel as UserInfoViewModel)).hideNameHint()
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        ((userInfoController.viewModel as UserInfoViewModel)).hideNameHint()
    }

    fun onAccountRemovalClicked(view: View) {
        // The id passed here is what onDialogResult later matches to request account removal.
        navigator.showDialog(
                DialogInfo.builderWithResId(CONFIRM_ACCOUNT_REMOVAL_REQUEST_DLG_ID,
                        R.string.setting_account_removal_confirmation_message)
                        .setTitleResId(R.string.generic_confirmationDlg_title)
                        .addButtonRes(DialogInfo.ButtonType.POSITIVE, R.string.generic_yes, true)
                        .addButtonRes(DialogInfo.ButtonType.NEGATIVE, R.string.generic_no, false)
                        .build())
    }

    fun onLogoutClicked(ignored: View) {
        navigator.showDialog(
                DialogInfo.builderWithResId(CONFIRM_LOGOUT_DLG_ID,
                        R.string.setting_logout_confirmation_message)
                        .setTitleResId(R.string.generic_confirmationDlg_title)
                        .addButtonRes(DialogInfo.ButtonType.POSITIVE, R.string.generic_yes, true)
                        .addButtonRes(DialogInfo.ButtonType.NEGATIVE, R.string.generic_no, false)
                        .build())
    }

    fun onPrimaryActionClicked(ignored: View) {
        userInfoController.updateIfChanged()
    }

    /**
     * Hides the hint, then shows it again only when name changes are not allowed. After this call
     * the hint is visible exactly when the name is locked.
     */
    fun onRefreshClicked(ignored: View) {
        (userInfoController.viewModel as UserInfoViewModel).hideNameHint()
        if (!(userInfoController.viewModel as UserInfoViewModel).allowNameModification.get()) {
            (userInfoController.viewModel as UserInfoViewModel).nameHintVisible.set(true)
        }
    }

    fun requestUserInfo() {
        controller2.changePhoneNumber()
    }

    companion object {
        private const val CONFIRM_LOGOUT_DLG_ID = "CONFIRM_LOGOUT_DLG_ID"
        private const val CONFIRM_ACCOUNT_REMOVAL_REQUEST_DLG_ID = "CONFIRM_ACCOUNT_REMOVAL_REQUEST_DLG_ID"
    }
}
