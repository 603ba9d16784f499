/*
 * Shows the campaign rows of the injected controller's view model in a RecyclerView and forwards
 * row clicks back to the controller. Dependencies are injected in onAttach; the adapter is made in
 * onCreateView and subscribes to the view model's observable list; onDestroyView removes that
 * subscription. The nested adapter maps each item's BannerType to a holder class and binds items
 * with the shared image loader.
 */
package fi.valrano.app.products;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.banner.CampaignBannerViewHolder;
import fi.valrano.app.banner.CampaignItemViewHolder;
import fi.valrano.app.banner.CampaignSubtitleViewHolder;
import fi.valrano.app.banner.ItemViewHolder;
import fi.valrano.app.di.AppComponent;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.parcel.BannerType;
import fi.valrano.app.parcel.TypedItem;
import fi.valrano.app.productdetails.CampaignsController;
import fi.valrano.app.screens.BaseScreenFragment;
import fi.valrano.app.ui.viewmodel.products.CampaignItemViewModel;
import fi.valrano.app.util2.ChangeCallbackAdapter;

/**
 * The campaign screen: the controller's campaign rows (banner, primary, secondary, subtitle and
 * other products) in one list. Tapping a row opens it, its buy button orders it.
 */
public class CampaignFragment extends BaseScreenFragment<CampaignsController> implements CampaignItemViewHolder.CampaignActionListener {

    /**
     * controller and imageLoader are filled by the injection in onAttach, and onCreateView needs
     * both.
     */
    public CampaignsController controller;
    public ProductImageLoader imageLoader;
    /**
     * Set only between onCreateView and onDestroyView, and null otherwise.
     */
    public CampaignAdapter adapter;

    @Override
    public void onAttach(@NonNull Context context) {
        ((AppComponent.ComponentProvider) context).component().injectPaymentMethodScreen(this);
        // Injection runs before super.onAttach, so the fields are set before the base class's
        // attach logic runs.
        super.onAttach(context);
    }

    @Override
    public String getTitle() {
        return ScreenName.CAMPAIGN_VIEW.getDescription();
    }

    @Override
    public CampaignsController getController2() {
        // Gives BaseScreenFragment the controller that injection set.
        return controller;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_campaigns, container, false);
        final RecyclerView list = root.findViewById(R.id.rv_content);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // Each new view gets a new adapter, which registers its callback on the campaigns list in
        // its constructor.
        adapter = new CampaignAdapter(controller.getViewModel().getCampaigns(), inflater, imageLoader, this);
        list.setAdapter(adapter);
        return root;
    }

    @Override
    public void onDestroyView() {
        // The view model outlives the view, so the list callback goes with the adapter.
        if (adapter != null) {
            adapter.unregister();
            // Cleared so that a later call finds nothing to unregister.
            adapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onBuyClicked(CampaignItemViewModel item) {
        // Both click handlers pass the row's view model to the controller unchanged.
        controller.orderProduct(item);
    }

    @Override
    public void onDetailsClicked(CampaignItemViewModel item) {
        controller.openProduct(item);
    }

    /**
     * One row per campaign item, its holder chosen by the item's BannerType; any change of the
     * list redraws all rows.
     */
    public static class CampaignAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        /**
         * A raw ObservableList of TypedItem rows; each item is cast to TypedItem when read, so an
         * item of another type fails at runtime with ClassCastException.
         */
        public final ObservableList items;
        public final LayoutInflater inflater;
        public final ProductImageLoader imageLoader;
        public final CampaignItemViewHolder.CampaignActionListener listener;
        /**
         * notifyDataSetChanged gives up item animations and rebinds every visible row.
         */
        public final ChangeCallbackAdapter itemsCallback = new ChangeCallbackAdapter() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        @SuppressWarnings("unchecked")
        public CampaignAdapter(ObservableList items, LayoutInflater inflater, ProductImageLoader imageLoader,
                CampaignItemViewHolder.CampaignActionListener listener) {
            this.items = items;
            this.inflater = inflater;
            this.imageLoader = imageLoader;
            this.listener = listener;
            // Registration happens here, so unregister must be called once the adapter is dropped;
            // otherwise the list keeps the callback, and with it the adapter, alive.
            items.addOnListChangedCallback(itemsCallback);
        }

        @SuppressWarnings("unchecked")
        public void unregister() {
            items.removeOnListChangedCallback(itemsCallback);
        }

        @Override
        public int getItemViewType(int position) {
            // The BannerType ordinal is the view type, and onCreateViewHolder turns it back with
            // fromOrdinal, so both must use the same enum order.
            return ((TypedItem) items.get(position)).getType().ordinal();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final CampaignItemViewHolder holder;
            // Banner and subtitle holders return at once without the listener; primary, secondary
            // and every other type get it, with all other types built as sub items.
            switch (BannerType.fromOrdinal(viewType)) {
                case BANNER:
                    return new CampaignBannerViewHolder(inflater, parent);
                case SUBTITLE:
                    return new CampaignSubtitleViewHolder(inflater, parent);
                case PRIMARY:
                    holder = CampaignItemViewHolder.createPrimary(inflater, parent);
                    break;
                case SECONDARY:
                    holder = CampaignItemViewHolder.createSecondary(inflater, parent);
                    break;
                default:
                    holder = CampaignItemViewHolder.createSubItem(inflater, parent);
                    break;
            }
            holder.listener = listener;
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // Every holder binds its TypedItem with the same shared imageLoader.
            holder.bind((TypedItem) items.get(position), imageLoader);
        }

        @Override
        public int getItemCount() {
            // Reads the live list size, so the count follows the list between notifications.
            return items.size();
        }
    }
}
