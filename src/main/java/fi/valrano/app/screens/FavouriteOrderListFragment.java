/*
 * Shows the user's favourite orders in a RecyclerView and forwards every row action to the
 * injected controller. The activity's component fills the controller during onAttach. onCreateView
 * then binds the controller's view model and this fragment as handler, builds the adapter over the
 * view model's observable favourites list and adds row dividers. Rows call back through the
 * FavouriteOrderListener interface. A long press opens a context menu whose single delete entry
 * ends in the controller's delete request.
 */
package fi.valrano.app.screens;

import android.content.Context;
import android.os.Bundle;
import android.text.method.TransformationMethod;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.coupon.FavouriteOrderListController;
import fi.valrano.app.databinding.AbstractFavouriteOrderListBinding;
import fi.valrano.app.databinding.FavouriteOrderItemBinding;
import fi.valrano.app.decoration.PositionRangeDividerDecoration;
import fi.valrano.app.di.AppComponent;
import fi.valrano.app.items2.BaseItem;
import fi.valrano.app.listbinding.BindableItem;
import fi.valrano.app.listbinding.EnumListAdapter;
import fi.valrano.app.listbinding.ListRowType;
import fi.valrano.app.ui.viewmodel.FavouriteOrderListItemViewModel;
import fi.valrano.app.ui.viewmodel.FavouriteOrderListViewModel;
import fi.valrano.app.util2.ParagraphBreakTransformation;

public class FavouriteOrderListFragment extends BaseScreenFragment<FavouriteOrderListController> implements FavouriteOrderListener {

    /**
     * Despite its name, this field holds the controller. getController2 returns it, so it is
     * available only after injection in onAttach.
     */
    public FavouriteOrderListController viewModel;

    @Override
    public String getTitle() {
        return ScreenName.FAVOURITE_ORDER_LIST.getDescription();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs right after super.onAttach, so viewModel stays null until then. The
        // context must implement AppComponent.ComponentProvider or the cast throws
        // ClassCastException.
        super.onAttach(context);
        ((AppComponent.ComponentProvider) context).component().injectFavouriteOrderListFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // view itself.
        AbstractFavouriteOrderListBinding binding = (AbstractFavouriteOrderListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_favourite_order_list, container, false);

        // The controller's generic view model is cast to the list view model type that the layout
        // expects.
        binding.setViewModel((FavouriteOrderListViewModel) viewModel.getViewModel());
        binding.setHandler(this);

        // The adapter gets the view model's favourites list, and this fragment becomes the
        // listener for every row.
        binding.list.setAdapter(new FavouriteOrderListAdapter(((FavouriteOrderListViewModel) getController2().getViewModel()).getFavourites(), inflater, this));

        RecyclerView.ItemDecoration itemDecoration = new PositionRangeDividerDecoration(binding.list, R.drawable.list_separator)
                .setRange(0+1, -1);
        binding.list.addItemDecoration(itemDecoration);

        return binding.getRoot();
    }

    /**
     * A delete from the context menu goes through onItemToggled with false, so it reaches the
     * controller's delete request by the same path a toggle takes. Returning true marks the menu
     * click as consumed.
     */
    public final boolean onDeleteSelected(FavouriteOrderListItemViewModel favouriteOrderListItemViewModel, MenuItem menuItem){
        onItemToggled(favouriteOrderListItemViewModel.getId(), false);
        return true;
    }

    @Override
    public void onItemSelected(String id) {
        // Selecting a row toggles that row's selection in the controller, identified by id.
        viewModel.onToggleSelected(id);
    }

    public void onClearOrders(View view) {
        // Takes a View so it can serve as a click handler. It asks the controller to purchase the
        // selected orders.
        viewModel.purchaseSelected();
    }

    @Override
    public void onItemToggled(String id, boolean isChecked) {
        viewModel.onDeleteRequested(id, isChecked);
    }

    @Override
    public void onContextMenuRequested(ContextMenu menu, FavouriteOrderListItemViewModel viewModel) {
        // The header reads the row's observable name at the moment the menu opens.
        menu.setHeaderTitle((CharSequence) viewModel.getName().get());
        // The lambda captures this row's view model, so the delete applies to the row that was
        // long-pressed.
        menu.add(R.string.favourites_delete_action_title).setOnMenuItemClickListener(item -> onDeleteSelected(viewModel, item));
    }

    @Override
    public FavouriteOrderListController getController2() {
        return viewModel;
    }

    /**
     * Adapter over an observable list of enum-typed rows. ITEM rows show a favourite order and
     * TITLE rows show the empty-list layout.
     */
    public static class FavouriteOrderListAdapter extends EnumListAdapter {
        public final FavouriteOrderListener itemListener;
        public final TransformationMethod transformation;

        public FavouriteOrderListAdapter(androidx.databinding.ObservableList items,
                                         LayoutInflater inflater,
                                         FavouriteOrderListener itemListener) {

            super(items, inflater);
            this.itemListener = itemListener;
            // One transformation is made per adapter and shared by the name text of every item
            // row.
            this.transformation = new ParagraphBreakTransformation(getResources(), R.integer.paragraph_space_multiplier);
            // Registers for changes to the same list that was passed to the base constructor.
            observeItems(items);
        }

        @Override
        public ViewDataBinding createBinding(Object type, ViewGroup parent, LayoutInflater inflater) {
            // Type objects from the base class are cast to ListRowType, so a type of any other
            // class fails here with ClassCastException.
            return createItemBinding((ListRowType)type, parent, inflater);
        }

        @Override
        public void bindItem(ViewDataBinding binding, BindableItem item) {
            bindItem(binding, (BaseItem) item);
        }

        public ViewDataBinding createItemBinding(ListRowType type, ViewGroup parent, LayoutInflater inflater) {
            switch (type) {
                case ITEM:
                    FavouriteOrderItemBinding binding = (FavouriteOrderItemBinding) DataBindingUtil.inflate(inflater, R.layout.view_favourite_order_list_item, parent, false);
                    binding.nameText.setTransformationMethod(transformation);
                    binding.setFavouriteOrderItem(itemListener);
                    return binding;
                case TITLE:
                    return DataBindingUtil.inflate(inflater, R.layout.view_favourite_order_list_empty, parent, false);
                default:
                    // Any row type other than ITEM or TITLE stops with an AssertionError.
                    throw new AssertionError("Should not be here.");
            }
        }

        public void bindItem(ViewDataBinding vbinding, BaseItem item) {
            // The base binding runs first. The context-menu listener is then set again on each
            // bind, so a recycled row view never keeps the listener of an earlier item.
            super.bindItem(vbinding, item);
            if (item instanceof FavouriteOrderListItemViewModel) {
                FavouriteOrderListItemViewModel orderListItemBinding = (FavouriteOrderListItemViewModel) item;
                vbinding.getRoot().setOnCreateContextMenuListener((menu, v, menuInfo) -> itemListener.onContextMenuRequested(menu, orderListItemBinding));
            }
        }
    }
}
