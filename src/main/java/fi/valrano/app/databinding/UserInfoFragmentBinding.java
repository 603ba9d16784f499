/*
 * Declares the binding type for a user info form with email and last name inputs and an icon,
 * bound to a user info view model and a fragment item. The setters are abstract, and the getters
 * return the backing fields as they stand.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import fi.valrano.app.notifications.UserInfoFragment;
import fi.valrano.app.ui.viewmodel.userinfo.UserInfoViewModel;

public abstract class UserInfoFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextInputEditText emailInput;
    @NonNull
    public final TextInputEditText lastNameInput;
    @NonNull
    public final ImageView iconView;
    @Bindable
    public UserInfoViewModel mUserInfoViewModel;
    @Bindable
    public UserInfoFragment mUserInfoItem;

    public UserInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextInputEditText emailInput
        , TextInputEditText lastNameInput
        , ImageView iconView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailInput = emailInput;
        this.lastNameInput = lastNameInput;
        this.iconView = iconView;
    }
    public abstract void setUserInfoViewModel(@Nullable UserInfoViewModel userInfoViewModel);

    /**
     * Returns mUserInfoViewModel directly; it is null until assigned.
     */
    public UserInfoViewModel getUserInfoViewModel() {
        return mUserInfoViewModel;
    }

    public abstract void setUserInfoItem(@Nullable UserInfoFragment userInfoItem);

    /**
     * Returns the bound fragment item; like the view model, it is null until mUserInfoItem is
     * assigned.
     */
    public UserInfoFragment getUserInfoItem() {
        return mUserInfoItem;
    }
}
