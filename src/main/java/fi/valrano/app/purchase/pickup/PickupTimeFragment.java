/*
 * Shows the pickup-time selection screen. onCreateView inflates a shared list layout and binds the
 * controller's selection view model as the header model, with this fragment as summary model and
 * listener. It feeds the model's observable selection items into a PickupTimeAdapter, which picks
 * a row layout from the ProductType each ListItem reports. Pickup-time rows pass plus and minus
 * taps, including repeated long presses, to the controller through PickupTimeViewHolder.Listener.
 * A callback on the view model's scroll index scrolls that item toward the middle of the list, and
 * onDestroyView unregisters it before dropping the binding.
 */
package fi.valrano.app.purchase.pickup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.LinearLayoutManager;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.buildorder.ViewBinder;
import fi.valrano.app.databinding.BuildOrderBinding;
import fi.valrano.app.databinding.PickupTimeItemBinding;
import fi.valrano.app.decoration.LongPressRepeater;
import fi.valrano.app.di.ApplicationDependencies;
import fi.valrano.app.infobar.InfoBarFragment;
import fi.valrano.app.items2.ListItem;
import fi.valrano.app.listbinding.BindingListAdapter2;
import fi.valrano.app.pickupcheckout.BindingViewHolder;
import fi.valrano.app.pickupcheckout.ProductType;
import fi.valrano.app.util2.Assert;

public class PickupTimeFragment extends InfoBarFragment<PickupTimeEatWhereFragment> implements ViewBinder
{
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists;
     * every reader here checks for null or runs only while the view is alive.
     */
    public BuildOrderBinding binding;

    @Override
    public View getContentView()
    {
        // Returns null between onDestroyView and the next onCreateView, because the binding has
        // been released by then.
        return binding != null? binding.headerLayout : null;
    }

    @Override
    public View getBottomSheetView()
    {
        return binding != null? binding.footerLayout : null;
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        // Runs after the base class has handled the click, so any click routed here also asks the
        // controller to confirm leaving the screen.
        getController2().confirmExit();
    }

    //---------------------------------------------------------------------------------------------
    // Dependency injection
    //---------------------------------------------------------------------------------------------

    @Override
    public void injectComponent(ApplicationDependencies component)
    {
        // Fills the injected fields of this fragment, including presenter, which every
        // getController2 call depends on.
        component.injectPickup(this);
    }

    /**
     * The controller for this screen; it supplies the view model and is also passed to the adapter
     * as the row listener.
     */
    public PickupTimeEatWhereFragment presenter;

    @Override
    public PickupTimeEatWhereFragment getController2()
    {
        return presenter;
    }

    //---------------------------------------------------------------------------------------------
    // Fragment

    @Override
    public String getTitle()
    {
        return ScreenName.PURCHASE_SELECT_PICKUP_TIME.getDescription();
    }

    @Override
    public void bindView(View view)
    {
        super.bindView(view);
        // Once the base class has bound the view, the controller's onContinue is called.
        getController2().onContinue();
    }
    //---------------------------------------------------------------------------------------------
    // Fragment
    //---------------------------------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout is inflated with attachToParent false; the root is handed back to the
        // framework by returning it at the end.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_purchase_common_list, container, false);

        // The controller's view model is cast to the concrete selection model, because this screen
        // needs its selection items and scroll index.
        PickupTimeEatWhereSelectionViewModel model = (PickupTimeEatWhereSelectionViewModel) getController2().getViewModel();
        binding.setHeaderModel(model);
        binding.setSummaryModel(this);
        binding.setListener(this);
        binding.setTitle(getString(R.string.purchase_option_selection_pickupTime_title));

        // Setup the adapter
        BindingListAdapter2<BindingViewHolder, Object> adapter = new PickupTimeAdapter(inflater, getController2());
        binding.itemList.setAdapter(adapter);
        // The adapter is attached to the RecyclerView before it receives the observable list, so
        // updates to the model's items reach a list that already has its adapter.
        adapter.setObservableList(model.getSelectionItems());

        // Applies the header, summary, listener and title bindings at once instead of on the next
        // frame.
        binding.executePendingBindings();

        // Fires whenever the view model's scroll index changes; a null index means no scroll is
        // requested and is ignored.
        scrollListener = new Observable.OnPropertyChangedCallback()
        {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId)
            {
                Integer index =
                        ((PickupTimeEatWhereSelectionViewModel) getController2().getViewModel()).getScrollItemIndex().get();
                if (index != null) {
                    int actualHeight = getBinding(PickupTimeFragment.this).itemList.getHeight();
                    // Falls back to 50 pixels when the list has no usable height yet, for example
                    // before layout; otherwise half the height is used, so an 800-pixel list gives
                    // 400.
                    int offset = 50;
                    if (actualHeight > 2) {
                        offset = actualHeight / 2;
                    }
                    // Center the item by subtracting half the height of a visible item from the offset
                    View secondChild = getBinding(PickupTimeFragment.this).itemList
                            .getChildAt(1);
                    // The second child is used as a sample row height; with a 100-pixel row the
                    // 400 offset becomes 350, which places the row's middle at the list's middle.
                    if (secondChild != null) {
                        offset -= secondChild.getHeight() / 2;
                        // Stops a row taller than the list from producing a negative offset.
                        offset = Math.max(offset, 0);
                    }

                    LinearLayoutManager lm = (LinearLayoutManager) getBinding(PickupTimeFragment.this)
                            .itemList
                            .getLayoutManager();
                    // Assumes the list uses a LinearLayoutManager; the offset is measured from the
                    // list's top edge to the item's top.
                    lm.scrollToPositionWithOffset(index, offset);
                }
            }
        };
        ObservableField<Integer> scrollItemIndex =
                ((PickupTimeEatWhereSelectionViewModel) getController2().getViewModel()).getScrollItemIndex();
        // Registered on the same ObservableField instance that onDestroyView later fetches again
        // to unregister.
        scrollItemIndex.addOnPropertyChangedCallback(scrollListener);

        initSelectedProducts(binding.toolbar, true);

        return binding.getRoot();
    }

    /**
     * Used inside the anonymous callback to read the current binding field at call time, not a
     * value captured when the callback was created.
     */
    public static BuildOrderBinding getBinding(PickupTimeFragment f)
    {
        return f.binding;
    }

    /**
     * Kept in a field so onDestroyView can remove exactly the callback registered in onCreateView.
     */
    public Observable.OnPropertyChangedCallback scrollListener;

    @Override
    public void onDestroyView()
    {
        ObservableField<Integer> scrollItemIndex =
                ((PickupTimeEatWhereSelectionViewModel) getController2().getViewModel()).getScrollItemIndex();
        // Removed before binding is cleared, because the callback reads the binding and the list's
        // layout manager.
        scrollItemIndex.removeOnPropertyChangedCallback(scrollListener);
        scrollListener = null;

        this.binding = null;
        super.onDestroyView();
    }

    /**
     * Adapter whose view type is the ProductType index of each item, so onCreateViewHolder can map
     * it back with ProductType.fromIndex.
     */
    public static class PickupTimeAdapter extends BindingListAdapter2<BindingViewHolder, Object>
    {
        /**
         * Handed to every PickupTimeViewHolder so plus and minus actions reach the screen's
         * controller.
         */
        public final PickupTimeViewHolder.Listener listener3;

        public PickupTimeAdapter(LayoutInflater inflater, PickupTimeViewHolder.Listener listener)
        {
            super(inflater);
            this.listener3 = listener;
        }

        @Override
        public int getItemViewType(int position)
        {
            // Each item is cast to ListItem; the view type is whatever index its ProductType
            // reports.
            return ((ListItem) getItems().get(position)).createViewModel().getIndex();
        }

        @Override
        public BindingViewHolder onCreateViewHolder(ViewGroup parent, int typeIndex)
        {

            // Reverses getItemViewType: the index becomes a ProductType again, and the switch
            // chooses the layout.
            ProductType type = ProductType.fromIndex(typeIndex);

            switch (type) {
                case CUSTOMIZABLE_PICKUP_ITEM:
                    PickupTimeItemBinding b = DataBindingUtil.inflate(getInflater(),
                                                                        R.layout.view_pickuptime_selection_item,
                                                                        parent,false);

                    PickupTimeViewHolder viewHolder = new PickupTimeViewHolder(b, type, listener3);

                    // Support long press for changing the selection
                    LongPressRepeater minusRepeater = new LongPressRepeater();
                    b.decreaseButton.setOnLongClickListener(minusRepeater);
                    // Each repeat of a long press on minus runs the same handler as a tap; the
                    // condition supplied here always returns false.
                    minusRepeater.setCancelCondition(() -> longPressMinus(viewHolder));

                    LongPressRepeater plusRepeater = new LongPressRepeater();
                    b.increaseButton.setOnLongClickListener(plusRepeater);
                    // Mirrors the minus button, so holding plus steps the slot the same way
                    // repeated taps do.
                    plusRepeater.setCancelCondition(() -> longPressPlus(viewHolder));


                    return viewHolder;
                case SIMPLE_ITEM:
                    return new BindingViewHolder(DataBindingUtil.inflate(getInflater(),
                                                                              R.layout.view_eatwhere_selection_item,
                                                                              parent,
                                                                       false),
                                                       type);
                case CATEGORY:
                    return new BindingViewHolder(
                                                       DataBindingUtil.inflate(getInflater(),
                                                                         R.layout.view_dimmable_category,
                                                                         parent,
                                                                  false),
                                                       type);
                default:
                    // Any ProductType other than these three ends in an AssertionError, so a new
                    // item type needs its own case here.
                    throw new AssertionError("Should not be here. Unknown type: " + type);
            }
        }

        public static boolean longPressMinus(PickupTimeViewHolder pickupTimeViewHolder)
        {
            // Passes a null view; onMinusClick only reads the adapter position, not the view.
            pickupTimeViewHolder.onMinusClick(null);
            // Always returns false after stepping the selection once.
            return false;
        }

        public static boolean longPressPlus(PickupTimeViewHolder pickupTimeViewHolder)
        {
            pickupTimeViewHolder.onPlusClick(null);
            return false;
        }


        public void bindItem(BindingViewHolder holder, int position)
        {
            ListItem item = (ListItem) getItems().get(position);
            // Checks that the holder built for this position has the same ProductType as the item
            // now at that position before binding.
            Assert.checkMessage(item.createViewModel() == holder.getHandler(), "ViewHolder type "  + holder.getHandler() + " mismatches to item type " + item.createViewModel());
            holder.bind(item);
        }

        @Override
        public void onBindViewHolder(BindingViewHolder holder, int position)
        {
            // All binding goes through bindItem, so the type check applies to every row.
            bindItem(holder, position);
        }
    }
}
