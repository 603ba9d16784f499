/*
 * A screen listing payment methods within the info-bar layout. onCreateView inflates the shared
 * purchase list layout and binds the controller's PurchaseInfoBarState as the header model, with
 * this fragment as both summary model and click listener. It feeds the state's extras list to
 * PaymentMethodAdapter, which observes that list and inflates a heading or a payment-method row
 * for each ListRowType. onDestroyView stops the observation and drops the adapter and binding
 * before calling super.
 */
package fi.valrano.app.cards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.buildorder.ViewBinder;
import fi.valrano.app.databinding.BuildOrderBinding;
import fi.valrano.app.di.ApplicationDependencies;
import fi.valrano.app.infobar.InfoBarFragment;
import fi.valrano.app.listbinding.EnumListAdapter;
import fi.valrano.app.listbinding.ListRowType;

public class PaymentMethodListFragment extends InfoBarFragment<PaymentMethodListViewModel> implements ViewBinder
{
    public PaymentMethodListViewModel viewModel;
    public PaymentMethodAdapter adapter3;
    public BuildOrderBinding binding;

    @Override
    public View getContentView()
    {
        // This returns null before onCreateView and after onDestroyView, because it reads the
        // binding.
        return binding != null ? binding.headerLayout : null;
    }

    @Override
    public View getBottomSheetView()
    {
        return binding != null ? binding.footerLayout : null;
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        // After the base click handling, content clicks are forwarded to the controller.
        getController2().onContentClicked();
    }

    @Override
    public void injectComponent(ApplicationDependencies component)
    {
        component.injectPaymentMethodList(this);
    }

    @Override
    public PaymentMethodListViewModel getController2()
    {
        return viewModel;
    }

    @Override
    public String getTitle()
    {
        return ScreenName.PURCHASE_SELECT_PAYMENT_METHOD.getDescription();
    }

    @Override
    public void bindView(View root)
    {
        super.bindView(root);
        // The controller is told only after the base class has finished binding the root.
        viewModel.onViewBound();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base view is created but its return value is not used; this fragment's binding root
        // is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);

        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_purchase_common_list, container, false);

        PurchaseInfoBarState model = getController2().getViewModel();
        binding.setHeaderModel(model);
        binding.setSummaryModel(this);
        binding.setListener(this);
        binding.setTitle(getString(R.string.purchase_option_selection_paymentMethod_title));
        this.adapter3 = new PaymentMethodAdapter(model.getExtras(), inflater);
        binding.itemList.setAdapter(this.adapter3);

        // Pending bindings are applied at once instead of on the next frame, so the list and
        // header are filled before the view is returned.
        binding.executePendingBindings();

        // No animations on value updates
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // All four durations are zeroed, including add, move and remove, so inserted and removed
        // rows also appear without animation.
        animator.setChangeDuration(0);
        animator.setAddDuration(0);
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);
        binding.itemList.setItemAnimator(animator);

        initSelectedProducts(binding.toolbar, true);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        // This undoes the observeItems call made in the adapter's constructor before the adapter
        // is dropped.
        this.adapter3.unobserveItems();
        this.adapter3 = null;
        this.binding = null;

        super.onDestroyView();
    }

    public static class PaymentMethodAdapter extends EnumListAdapter
    {
        public PaymentMethodAdapter(ObservableList extras, LayoutInflater inflater)
        {
            super(extras, inflater);
            // The adapter starts observing the extras list as soon as it is built, and the
            // fragment must call unobserveItems when its view goes away.
            observeItems(extras);
        }

        @Override
        public ViewDataBinding createBinding(Object type, ViewGroup parent, LayoutInflater inflater)
        {
            // Row types must be ListRowType values, or this cast throws ClassCastException.
            return inflateBinding(((ListRowType) type), parent, inflater);
        }

        public ViewDataBinding inflateBinding(ListRowType type, ViewGroup parent, LayoutInflater inflater)
        {
            final int resId;

            switch (type) {
            case HEADER:
                resId = R.layout.view_group_heading;
                break;
            case ITEM:
                resId = R.layout.view_payment_method_item;
                break;
            default:
                // Any type other than HEADER or ITEM ends here with an AssertionError. A new
                // ListRowType value therefore needs a layout added to this switch.
                throw new AssertionError("Should not be here. Unknown type: " + type);
            }

            return DataBindingUtil.inflate(inflater, resId, parent, false);
        }
    }
}
