/*
 * Shows orders from the controller's view model in a RecyclerView and forwards row events to the
 * controller. onAttach runs the app component's injection, and onCreateView reads the controller,
 * so attach must come first. The adapter gets this fragment as its OrderListListener and builds
 * header, title and order rows; each order row receives one nested view per purchase code item.
 * Dividers appear only between two consecutive order rows. Payment time selections are logged
 * through the navigator together with the payment note and the club card number.
 */
package fi.valrano.app.screens;

import android.content.Context;
import android.os.Bundle;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.busy2.EventLogger;
import fi.valrano.app.coupon.OrderListFeature;
import fi.valrano.app.databinding.AbstractOrderListItemBinding;
import fi.valrano.app.databinding.PurchaseCodeOrderItemBinding;
import fi.valrano.app.decoration.ListDividerDecoration;
import fi.valrano.app.di.AppComponent;
import fi.valrano.app.listbinding.BindableItem;
import fi.valrano.app.listbinding.EnumListAdapter;
import fi.valrano.app.listbinding.ListRowType;
import fi.valrano.app.purchase.code.PurchaseCodeOrderItemViewModel;
import fi.valrano.app.purchase.common.order.details.OrderPaymentDetailsViewModel;
import fi.valrano.app.ui.viewmodel.OrderListItemViewModel;
import fi.valrano.app.ui.viewmodel.OrderListViewModel;
import fi.valrano.app.util2.ParagraphBreakTransformation;
import fi.valrano.app.base.BaseViewModel;

import java.util.List;

import org.joda.time.LocalDateTime;

public class OrderListFragment extends BaseScreenFragment<OrderListFeature> implements OrderListListener
{
    /**
     * Computed once and compared with the row view types the divider decoration receives.
     */
    public static final int ITEM_VIEW_TYPE = ListRowType.ITEM.toIndex();

    /**
     * Set by OrderListInjector.setPresenter and returned by getController2; every row callback
     * goes through it.
     */
    public OrderListFeature presenter;
    /**
     * Set by OrderListInjector.setNavigator; used only to log payment time selections.
     */
    public EventLogger navigator;

    @Override
    public String getTitle()
    {
        return ScreenName.ORDER_LIST.getDescription();
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        // After the superclass attach, the context is cast to ComponentProvider, so a host without
        // it fails here.
        super.onAttach(context);
        ((AppComponent.ComponentProvider) context).component().injectRegistrationScreen(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        final View root = inflater.inflate(R.layout.fragment_order_list, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.rv_content);

        // The cast requires the controller's view model to be an OrderListViewModel; its order
        // list is the observable list the adapter is built on.
        recyclerView.setAdapter(new OrderListAdapter(((OrderListViewModel) getController2().getViewModel()).getOrders(), inflater, this));
        recyclerView.addItemDecoration(new ListDividerDecoration(recyclerView, R.drawable.list_separator_blue)
        {
            @Override
            public boolean isDividerVisible(Integer position, Integer next, int viewType, int nextViewType)
            {
                // Example: an order row followed by another order row gets a divider, while an
                // order row followed by a header gets none.
                return viewType == ITEM_VIEW_TYPE && nextViewType == ITEM_VIEW_TYPE;
            }
        });

        return root;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public OrderListFeature getController2()
    {
        return presenter;
    }

    @Override
    public void onOrderOpened(OrderListItemViewModel order)
    {
        getController2().openOrder(order);
    }

    @Override
    public void onOrderActionRequested(OrderListItemViewModel order)
    {
        getController2().confirmDeleteOrder(order);
    }

    @Override
    public void showOrderDetails(OrderListItemViewModel order)
    {
        // Forwards to the controller's saveAsFavourite and passes the parent fragment manager
        // along.
        getController2().saveAsFavourite(order, getParentFragmentManager());
    }

    @Override
    public void onPaymentTimeSelected(OrderPaymentDetailsViewModel order, Integer value, LocalDateTime dateTime)
    {
        // The cast requires the payment note to hold a String; any other type throws
        // ClassCastException.
        String paymentMethod = (String) order.getPaymentNote().get();

        // Logs the note, the chosen value and time, and the controller's club card number.
        navigator.log(paymentMethod, value, dateTime, getController2().getClubCardNumber());
    }

    /**
     * Maps ListRowType values to layouts and fills order rows with nested purchase code item
     * views.
     */
    public static class OrderListAdapter extends EnumListAdapter
    {
        public final OrderListListener listener;
        public final LayoutInflater inflater;
        /**
         * One transformation instance shared by every nested date view created by this adapter.
         */
        public final TransformationMethod paragraphTransform;

        public OrderListAdapter(androidx.databinding.ObservableList list, LayoutInflater layoutInflater, OrderListListener listener)
        {
            super(list, layoutInflater);
            this.inflater = layoutInflater;
            this.listener = listener;
            this.paragraphTransform = new ParagraphBreakTransformation(this.getResources(), R.integer.paragraph_space_multiplier);
            observeItems(list);
        }

        @Override public ViewDataBinding createBinding(Object objectType, ViewGroup parent,
                LayoutInflater inflater)
        {
            // The row type object arrives untyped and must be a ListRowType for this cast.
            return createViewForType((ListRowType) objectType, parent, inflater);
        }

        @Override public void bindItem(ViewDataBinding binding, BindableItem bindable)
        {
            bindListItem(binding, (BaseViewModel) bindable);
        }


        public ViewDataBinding createViewForType(ListRowType type, ViewGroup parent, LayoutInflater inflater)
        {
            switch (type)
            {
            case HEADER:
                return DataBindingUtil.inflate(inflater, R.layout.view_group_heading, parent, false);
            case TITLE:
                return DataBindingUtil.inflate(inflater, R.layout.view_list_placeholder, parent, false);
            case ITEM:
                return DataBindingUtil.inflate(inflater, R.layout.view_orders_list_item, parent, false);
            default:
                // Any row type other than the three above fails immediately.
                throw new AssertionError("Should not be here.");
            }
        }

        public void bindListItem(ViewDataBinding binding, BaseViewModel item)
        {
            // Rows other than orders use the default binding
            if (item.getType() != ListRowType.ITEM)
            {
                // Header and title rows go back to the base adapter's binding.
                super.bindItem(binding, item);
            }
            else
            {
                OrderListItemViewModel viewModel = (OrderListItemViewModel) item;
                AbstractOrderListItemBinding orderBinding = (AbstractOrderListItemBinding) binding;
                // Rows are recycled, so item views left from an earlier order are removed first;
                // otherwise they would pile up.
                orderBinding.container.removeAllViews();
                orderBinding.setActions(listener);

                // Unchecked cast; every element of getItems() must be a
                // PurchaseCodeOrderItemViewModel.
                for (PurchaseCodeOrderItemViewModel itemViewModel : (List<PurchaseCodeOrderItemViewModel>) viewModel.getItems())
                {
                    // Inflated with attach set to true, so item views are added to the container
                    // in list order.
                    PurchaseCodeOrderItemBinding itemBinding = PurchaseCodeOrderItemBinding.inflate(inflater, orderBinding.container, true);
                    itemBinding.date.setTransformationMethod(paragraphTransform);
                    itemViewModel.bind(itemBinding);
                    // Binds right away rather than on the next frame, so each nested view has its
                    // content before the row is laid out.
                    itemBinding.executePendingBindings();
                }
            }
        }


    }
}
