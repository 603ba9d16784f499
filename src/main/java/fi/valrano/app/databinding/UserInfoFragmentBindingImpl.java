/*
 * Maps twelve slots into typed views, handing the email, last-name and icon slots to the
 * superclass and keeping the rest here. Both setters only store their variable and request a
 * rebind. executeBindings does all the view work: first from the view model, then, separately, the
 * click listeners from the fragment. Any change in one of the five registered observables runs
 * that whole pass again.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputEditText;

import fi.valrano.app.R;
import fi.valrano.app.notifications.UserInfoFragment;
import fi.valrano.app.ui.viewmodel.WatchedDate;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.ui.viewmodel.userinfo.UserInfoViewModel;

/**
 * The binding the mapper builds for fragment_user_info: the name, email and birth date fields
 * follow the view model's watched values; the phone number, card and level texts and the save
 * button's state follow its observable fields; the phone number row and the buttons call the
 * fragment.
 */
public class UserInfoFragmentBindingImpl extends UserInfoFragmentBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.et_user_info_email, 1);
        sViewsWithIds.put(R.id.et_user_info_last_name, 2);
        sViewsWithIds.put(R.id.iv_user_info_icon, 3);
        sViewsWithIds.put(R.id.et_user_info_first_name, 4);
        sViewsWithIds.put(R.id.tv_user_info_birth_date, 5);
        sViewsWithIds.put(R.id.tv_user_info_phone_number, 6);
        sViewsWithIds.put(R.id.tv_user_info_card_number, 7);
        sViewsWithIds.put(R.id.tv_user_info_bonus_level, 8);
        sViewsWithIds.put(R.id.btn_user_info_save, 9);
        sViewsWithIds.put(R.id.btn_user_info_logout, 10);
        sViewsWithIds.put(R.id.btn_user_info_remove_account, 11);
    }

    public final TextInputEditText firstNameInput;
    public final TextView birthDateText;
    public final TextView phoneNumberText;
    public final TextView cardNumberText;
    public final TextView bonusLevelText;
    public final Button saveButton;
    public final Button logoutButton;
    public final Button removeAccountButton;

    public UserInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: the root at 0 and the eleven ids of the table at 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private UserInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observed slots: phone number, card number, bonus level, allowUpdate, allowNameModification.
        super(bindingComponent, root, 5, (TextInputEditText) bindings[1], (TextInputEditText) bindings[2],
                (ImageView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Slots 4 to 11 are kept here. Slots 1 to 3 went to the superclass, whose lastNameInput
        // and emailInput fields executeBindings also uses.
        firstNameInput = (TextInputEditText) bindings[4];
        birthDateText = (TextView) bindings[5];
        phoneNumberText = (TextView) bindings[6];
        cardNumberText = (TextView) bindings[7];
        bonusLevelText = (TextView) bindings[8];
        saveButton = (Button) bindings[9];
        logoutButton = (Button) bindings[10];
        removeAccountButton = (Button) bindings[11];
        setRootTag(root);
    }

    @Override
    public void setUserInfoViewModel(@Nullable UserInfoViewModel userInfoViewModel) {
        mUserInfoViewModel = userInfoViewModel;
        requestRebind();
    }

    @Override
    public void setUserInfoItem(@Nullable UserInfoFragment userInfoItem) {
        mUserInfoItem = userInfoItem;
        // A rebind is needed here too, because the click listeners are attached inside
        // executeBindings rather than in the constructor.
        requestRebind();
    }

    // No dirty flags: a rebind binds the whole view model, once one is set.
    @Override
    public boolean hasPendingBindings() {
        return mUserInfoViewModel != null;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true turns any reported change into a full rebind; the slot and field ids are
        // not looked at.
        return true;
    }

    @Override
    protected void executeBindings() {
        UserInfoViewModel viewModel = mUserInfoViewModel;
        UserInfoFragment fragment = mUserInfoItem;
        // A null view model skips all field work and leaves the views as the last pass set them;
        // the fragment block below still runs.
        if (viewModel != null) {
            WatchedString.bind(firstNameInput, viewModel.getFirstName());
            WatchedString.bind(lastNameInput, viewModel.getLastName());
            WatchedString.bind(emailInput, viewModel.getEmail());
            WatchedDate.bindText(birthDateText, viewModel.getBirthDate());
            // Registration slots 0 to 4 line up with the five local fields given to the
            // superclass. Registering a slot again with another view model's observable drops the
            // old one.
            updateRegistration(0, viewModel.getPhoneNumberWithCountryCode());
            updateRegistration(1, viewModel.getCardNumber());
            updateRegistration(2, viewModel.getBonusLevelNameAndValidity());
            updateRegistration(3, viewModel.getAllowUpdate());
            updateRegistration(4, viewModel.getAllowNameModification());
            String phoneNumber = viewModel.getPhoneNumberWithCountryCode().get();
            // A null phone number is passed on as an empty string, so getPhoneNumberLabel always
            // gets a non-null value along with the root's context.
            phoneNumberText.setText(viewModel.getPhoneNumberLabel(getRoot().getContext(), phoneNumber != null ? phoneNumber : ""));
            cardNumberText.setText(viewModel.getCardNumber().get());
            bonusLevelText.setText(viewModel.getBonusLevelNameAndValidity().get());
            // The button is enabled only while allowUpdate is checked; the listener set below
            // stays attached either way.
            saveButton.setEnabled(viewModel.getAllowUpdate().isChecked());
            // Applies only to the first and last name inputs; the email input's enabled state is
            // left alone.
            boolean namesEditable = viewModel.getAllowNameModification().get();
            firstNameInput.setEnabled(namesEditable);
            lastNameInput.setEnabled(namesEditable);
        }
        // Listeners are set again on every pass. When the fragment is null, the ones from an
        // earlier pass stay attached.
        if (fragment != null) {
            // The phone number text works as a button that calls requestUserInfo on the fragment.
            phoneNumberText.setOnClickListener(v -> fragment.requestUserInfo());
            saveButton.setOnClickListener(fragment::onPrimaryActionClicked);
            logoutButton.setOnClickListener(fragment::onLogoutClicked);
            removeAccountButton.setOnClickListener(fragment::onAccountRemovalClicked);
        }
    }
}
