/*
 * Binds the settings rows to a view model's observable fields and routes row clicks to a handler.
 * The constructor maps nine slots, clears their tags and installs click listeners that read
 * mHandler at click time, so the handler may be set or replaced later without a rebind. Setting a
 * view model requests a rebind. executeBindings then registers the five observables and copies
 * their values into the texts and visibilities, and any later change in one of them runs the whole
 * pass again.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.notifications.UserSettingsFragment;
import fi.valrano.app.ui.viewmodel.userinfo.UserSettingsViewModel;

/**
 * Binding of fragment_user_settings: the region, language, notification and messaging rows of the
 * user's settings. Each row opens its selection through the handler; the values follow the view
 * model's fields.
 */
public class FragmentUserSettingsBinding extends ViewDataBinding {
    public final View regionRow;
    public final TextView regionText;
    public final View languageRow;
    public final TextView languageText;
    public final View notificationsRow;
    public final TextView notificationsText;
    public final View notificationsAlert;
    public final View messagingOptionsRow;
    public UserSettingsViewModel mViewModel;
    public UserSettingsFragment mHandler;

    public FragmentUserSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots, with no includes and no id table. Every slot from 0 to 8 must hold a view,
        // because the constructor casts them all.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
    }

    private FragmentUserSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, one for each observable registered in executeBindings (slots 0 to 4).
        super(bindingComponent, root, 5);
        regionRow = (View) bindings[1];
        regionText = (TextView) bindings[2];
        languageRow = (View) bindings[3];
        languageText = (TextView) bindings[4];
        notificationsRow = (View) bindings[5];
        notificationsText = (TextView) bindings[6];
        notificationsAlert = (View) bindings[7];
        messagingOptionsRow = (View) bindings[8];
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        regionRow.setOnClickListener(v -> {
            // A null handler turns the click into a no-op rather than a failure.
            if (mHandler != null) mHandler.openRegionOfUseSelection();
        });
        languageRow.setOnClickListener(v -> {
            if (mHandler != null) mHandler.openLanguageSelection();
        });
        notificationsRow.setOnClickListener(v -> {
            if (mHandler != null) mHandler.openNotificationsSelection();
        });
        messagingOptionsRow.setOnClickListener(v -> {
            if (mHandler != null) mHandler.openMessagingOptions();
        });
        setRootTag(root);
    }

    public void setViewModel(@Nullable UserSettingsViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    public void setHandler(@Nullable UserSettingsFragment handler) {
        // No rebind is needed, because the click listeners read this field only when clicked.
        mHandler = handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change reported by a registered observable asks for a rebind, which rebinds
        // everything; the ids passed in are ignored.
        return true;
    }

    // No dirty flags: a rebind binds the whole view model, once one is set.
    @Override
    public boolean hasPendingBindings() {
        return mViewModel != null;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    // Variables are set through the typed setters above.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        UserSettingsViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        // Registering before reading means that switching to another view model moves each slot's
        // listener to the new observable, so the old one stops triggering rebinds.
        updateRegistration(0, viewModel.getUserRegionName());
        updateRegistration(1, viewModel.getApplicationLanguageName());
        updateRegistration(2, viewModel.getNotificationsSubTitleText());
        updateRegistration(3, viewModel.getNotificationsAlertVisible());
        updateRegistration(4, viewModel.getMessagingOptionsVisible());
        regionText.setText(viewModel.getUserRegionName().get());
        languageText.setText(viewModel.getApplicationLanguageName().get());
        notificationsText.setText(viewModel.getNotificationsSubTitleText().get());
        // True shows the alert; false uses GONE, so the view takes no space instead of leaving a
        // gap.
        notificationsAlert.setVisibility(viewModel.getNotificationsAlertVisible().get() ? View.VISIBLE : View.GONE);
        messagingOptionsRow.setVisibility(viewModel.getMessagingOptionsVisible().get() ? View.VISIBLE : View.GONE);
    }
}
