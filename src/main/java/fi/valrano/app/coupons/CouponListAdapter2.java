/*
 * Feeds a RecyclerView one fixed header row at position 0, followed by the items of the view
 * model's observable list, each shifted down by one position. setViewModel must run before the
 * adapter is queried, because the count, id, type and bind methods all read viewModel. Each item's
 * getType picks its row: 0 header, 1 coupon, 2/3/5 prompts, 4 empty, 6 spinner and 7 title. Coupon
 * clicks pass from the holders through this adapter to the listener set by setItemClickListener,
 * which detach clears before it unregisters the list observer.
 */
package fi.valrano.app.coupons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.decoration.VisibilityListener;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.listbinding.OffsetAdapterObserver;
import fi.valrano.app.spans.FormattedText;
import fi.valrano.app.spinner.ScreenLifecycle;
import fi.valrano.app.ui.viewmodel.coupons.CouponListItemViewModel;
import fi.valrano.app.ui.viewmodel.coupons.CouponListSpinnerViewModel;
import fi.valrano.app.ui.viewmodel.coupons.CouponListViewModel;
import fi.valrano.app.util2.ToggleListenable;

public class CouponListAdapter2 extends RecyclerView.Adapter implements CouponListItemViewHolder.ItemClickListener {

    private final LayoutInflater inflater;
    private final ProductImageLoader imageLoader;
    private final VisibilityListener couponSelector;
    private final ToggleListenable textFormatter;
    private final ScreenLifecycle currencyFormatter;
    /**
     * Resolved once here and passed to every coupon holder created later.
     */
    private final @androidx.annotation.ColorInt int warningColor;
    /**
     * Parsed once from the string resource and shared by all coupon holders.
     */
    private final FormattedText validUntilFormatter;

    /**
     * Read only when a prompt holder is created, so a later setClickListener reaches only holders
     * built after it.
     */
    private CouponPromptViewHolder.PromptListener actionListener;
    private CouponListItemViewHolder.ItemClickListener listener;
    private CouponListViewModel viewModel;

    /**
     * Added to the item list in setViewModel and removed in detach; its 1 matches the single
     * header row counted in getItemCount.
     */
    private final OffsetAdapterObserver viewModelObserver = new OffsetAdapterObserver(this, 1);

    public CouponListAdapter2(LayoutInflater inflater, ProductImageLoader imageLoader, VisibilityListener couponSelector, ToggleListenable textFormatter, ScreenLifecycle currencyFormatter) {
        this.inflater = inflater;
        this.imageLoader = imageLoader;
        this.couponSelector = couponSelector;
        this.textFormatter = textFormatter;
        this.currencyFormatter = currencyFormatter;

        Context context = inflater.getContext();
        this.warningColor = ContextCompat.getColor(context, R.color.valrano_warning);

        // With stable ids every row needs a fixed id: the header always gets -100 and item rows
        // get their user-specific coupon id.
        setHasStableIds(true);

        this.validUntilFormatter = FormattedText.parse(context.getString(R.string.coupons_cell_valid_until));
    }

    @Override
    public void onItemClick(CouponListItemViewModel couponModel) {
        if (listener != null) {
            listener.onItemClick(couponModel);
        }
    }

    /**
     * Expects setViewModel to have run, otherwise viewModel is null here.
     */
    public void detach() {
        listener = null;

        viewModel.getItems().removeOnListChangedCallback((ObservableList.OnListChangedCallback) viewModelObserver);
    }

    public void setClickListener(CouponPromptViewHolder.PromptListener listener) {
        this.actionListener = listener;
    }

    public void setItemClickListener(CouponListItemViewHolder.ItemClickListener listener) {
        this.listener = listener;
    }


    //- Implements / overrides --------------------------------------------------------------------------------------------------------------------
    @Override

    public int getItemCount() {
        // A list of 3 items gives 4 rows; an empty list still shows the header.
        int count = 1; // The header.

        count += viewModel.getItems().size();
        return count;
    }

    @Override
    public long getItemId(int position) {
        if (getItemViewType(position) == 0) {
            return -100;
        } else {
            // Position 3 maps to list index 2, because the header takes position 0.
            return viewModel.getItems().get(position - 1).getUserSpecificCouponId();
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            // Any other position takes its type from the list item, so what each row shows is
            // decided by the model.
            return viewModel.getItems().get(position - 1).getType();
        }
    }

    public void setViewModel(CouponListViewModel viewModel) {
        this.viewModel = viewModel;
        viewModel.getItems().addOnListChangedCallback((ObservableList.OnListChangedCallback) viewModelObserver);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Is -1 for the header, which is never bound, so it is only used below for non-header
        // types.
        int realPosition = position - 1;

        int viewType = getItemViewType(position);

        if (viewType == 1) {
            CouponListItemViewModel itemModel = viewModel.getItems().get(realPosition);
            CouponListItemViewHolder couponListItemViewHolder = (CouponListItemViewHolder) holder;
            couponListItemViewHolder.bind(itemModel);
        } else if (viewType == 6) {
            CouponListItemViewModel itemModel = viewModel.getItems().get(realPosition);
            final CouponListSpinnerViewModel spinnerModel = itemModel.getSpinner();

            // Without a spinner model the recycled holder is left as it was last bound.
            if (spinnerModel != null) {
                CouponListSpinnerViewHolder couponListSpinnerViewHolder = (CouponListSpinnerViewHolder) holder;
                couponListSpinnerViewHolder.bind(spinnerModel);
            }
        } else if (viewType == 5 ||
                viewType == 2 ||
                viewType == 3) {
            // Prompt rows
            CouponListItemViewModel itemModel = viewModel.getItems().get(realPosition);
            // Prompt rows only toggle their visibility from the item's highlighted flag.
            CouponPromptViewHolder promptListenable = (CouponPromptViewHolder) holder;
            promptListenable.setVisible(itemModel.getHighlighted());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                // The visible-item indexes are read once, at creation, and stay fixed for the life
                // of the holder.
                final CouponListItemViewHolder item = new CouponListItemViewHolder(inflater, parent, validUntilFormatter, warningColor,
                        viewModel.getFirstVisibleItemIndex(), viewModel.getLastVisibleItemIndex(), imageLoader);
                // Routing through the adapter lets a listener set or cleared later take effect on
                // existing holders.
                item.setClickListener(this);
                return item;
            case 3:
                return new LoginToSeeCouponsViewHolder(inflater, parent, actionListener);
            case 5:
                return new RegisterToGetMoreViewHolder(inflater, parent, actionListener);
            case 2:
                return new RegisterToUnlockViewHolder(inflater, parent, actionListener);
            case 7:
                return new CouponListTitleViewHolder(inflater, parent);
            case 0:
                return new CouponListHeaderViewHolder(inflater, parent);
            case 4:
                return new EmptyCouponsViewHolder(inflater, parent);
            case 6:
                return CouponListSpinnerViewHolder.create(inflater, parent, couponSelector, currencyFormatter, textFormatter, imageLoader);
        }

        // Reached for any type not listed, for example an unknown value returned by an item's
        // getType.
        throw new IllegalArgumentException("Unsupported view type");
    }

}
