/*
 * Shows coupon terms in a dialog without a title bar, bound through data binding to this fragment
 * and to the view model of the controller held in the binding field. onAttach runs the app
 * component's injection before onCreateView, which reads the controller's view model, so that
 * order is required. The terms text gets a paragraph spacing transformation, and onCloseClicked
 * dismisses the dialog.
 */
package fi.valrano.app.screens;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.coupon.CouponTermsFragment;
import fi.valrano.app.databinding.CouponTermsBinding;
import fi.valrano.app.di.AppComponent;
import fi.valrano.app.ui.viewmodel.coupons.CouponTermsViewModel;
import fi.valrano.app.util2.ParagraphBreakTransformation;

public class CouponTermsDialogFragment extends BaseFragment<CouponTermsFragment>
{
    /**
     * Controller assigned only through CouponTermsInjector.setBinding; while it is null,
     * getController returns null and onCreateView fails on it.
     */
    public CouponTermsFragment binding;

    @Override
    public String getTitle()
    {
        return ScreenName.COUPON_RULES.getDescription();
    }

    @Override
    public CouponTermsFragment getController()
    {
        return binding;
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        // The cast requires the hosting context to implement AppComponent.ComponentProvider, or
        // attaching throws ClassCastException.
        super.onAttach(context);
        ((AppComponent.ComponentProvider) context).component().injectOrderScreen(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested here because a window feature must be set before the dialog's content is
        // installed, which happens after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public void onCloseClicked(final View view)
    {
        dismiss();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        // This local binding is the inflated view binding and shadows the controller field of the
        // same name.
        CouponTermsBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_coupon_terms, container, false);

        // Passing this fragment gives the layout a reference through which a view can call
        // onCloseClicked.
        binding.setCouponData(this);
        binding.setViewModel((CouponTermsViewModel) getController().getViewModel());
        binding.termsText.setTransformationMethod(
                new ParagraphBreakTransformation(getResources(), R.integer.paragraph_space_multiplier));

        return binding.getRoot();
    }

}
