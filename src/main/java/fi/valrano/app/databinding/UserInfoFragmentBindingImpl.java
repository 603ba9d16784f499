package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputEditText;

import fi.valrano.app.R;
import fi.valrano.app.notifications.UserInfoFragment;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.ui.viewmodel.userinfo.UserInfoViewModel;

/**
 * The binding the mapper builds for fragment_user_info: the email and last name fields follow the
 * view model's watched strings.
 */
public class UserInfoFragmentBindingImpl extends UserInfoFragmentBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.et_user_info_email, 1);
        sViewsWithIds.put(R.id.et_user_info_last_name, 2);
        sViewsWithIds.put(R.id.iv_user_info_icon, 3);
    }

    public UserInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private UserInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextInputEditText) bindings[1], (TextInputEditText) bindings[2],
                (ImageView) bindings[3]);
        ((View) bindings[0]).setTag(null);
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
    }

    @Override
    protected void executeBindings() {
        UserInfoViewModel viewModel = mUserInfoViewModel;
        if (viewModel != null) {
            WatchedString.bind(emailInput, viewModel.getEmail());
            WatchedString.bind(lastNameInput, viewModel.getLastName());
        }
    }
}
