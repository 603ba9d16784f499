/*
 * Adapter that places fixed rows before the restaurant rows: a logo (type 3) at position 0 with
 * the filter header (type 2) after it, or only the header when showHead is false. headCount holds
 * the number of fixed rows, and item positions, counts, ids and the offset of the visible-list
 * observer all shift by it. Header events go through HeadListenerForwarder to headListener, which
 * can be set or replaced after the header exists. setHeadShown updates the observer's offset, so
 * observeVisibleItems must have run first.
 */
package fi.valrano.app.restaurantlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.listbinding.OffsetAdapterObserver;
import fi.valrano.app.menu.RestaurantListItem;
import fi.valrano.app.restaurant.RestaurantTypeFilter;
import fi.valrano.app.restaurantlist.RestaurantItemViewHolder.RestaurantItemListener;
import fi.valrano.app.restaurantlist.RestaurantListHeadViewHolder.RestaurantListHeadListener;
import fi.valrano.app.restaurants.filterbar.RestaurantFilterBarViewModel;

public final class RestaurantListWithHeadAdapter extends RestaurantListAdapter
{
public RestaurantTypeFilter    filterType;
public RestaurantFilterBarViewModel filterViewModel;

//region Head handling
public RestaurantListHeadViewHolder headHolder;
public RestaurantListHeadListener   headListener;
public OffsetAdapterObserver        observer;

public boolean showHead  = true;
/**
 * 2 with logo and header, 1 with the header only; setHeadShown keeps it in step with showHead.
 */
public int     headCount = 2; // Head + optional logo above it

public RestaurantListWithHeadAdapter(final LayoutInflater aInflater, final RestaurantItemListener aListener, final RestaurantTypeFilter aFilterType, final RestaurantFilterBarViewModel aViewModel)
{
    super(aInflater, aListener);
    filterType = aFilterType;
    filterViewModel = aViewModel;
}

@Override
public int getItemCount()
{
    return super.getItemCount() + headCount;
}

@Override
public long getItemId(final int aPosition)
{
    // Fixed rows get the negative of their view type, so the logo has id -3 and the header -2.
    if (aPosition < headCount) {
        // The head is valid throughout the life of the adapter, so we can use a negative type
        return -getItemViewType(aPosition);
    }
    else {
        return super.getItemId(aPosition);
    }
}

@Override
public int getItemViewType(final int aPosition)
{
    // With showHead, position 0 is the logo and 1 the header; without it, position 0 is the header
    // and no logo is shown.
    if (showHead) {
        switch (aPosition) {
        case 0:
            return 3; // LogoViewHolder
        case 1:
            return 2; // RestaurantListHeadViewHolder
        default:
            return super.getItemViewType(aPosition);
        }
    }
    else {
        if (aPosition == 0) {
            return 2; // RestaurantListHeadViewHolder
        }
        else {
            return super.getItemViewType(aPosition);
        }
    }
}

@Override
public RestaurantViewHolder createItemViewHolder(final ViewGroup aParent, final int aViewType)
{
    RestaurantViewHolder viewHolder = null;
    switch (aViewType) {
    case 3:
        viewHolder = new LogoViewHolder(aParent);
        break;
    case 2:
        // The holder is kept so that setFilterType and setHeadShown can update it later; the
        // forwarder lets headListener change without rebuilding the header.
        headHolder = RestaurantListHeadViewHolder.create(inflater, aParent, filterType, filterViewModel)
                                                 .setListener(new HeadListenerForwarder());
        // The header's filter view follows showHead when it is created.
        headHolder.setFilterVisible(showHead);
        viewHolder = headHolder;
        break;
    default:
        viewHolder = super.createItemViewHolder(aParent, aViewType);
        break;
    }

    return viewHolder;
}

@Override
public void observeVisibleItems(final ObservableArrayList aList)
{
    // The offset equals headCount, so a change at list index i is reported at adapter position i +
    // headCount; the observer is kept for setHeadShown.
    aList.addOnListChangedCallback(observer = new OffsetAdapterObserver(this, headCount));
}

//region Item getters/setters
@Override
public RestaurantViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
{
    return createItemViewHolder(parent, viewType);
}

@Override
public RestaurantListItem getItem(final int aPosition)
{
    // Subtracts the fixed rows: with headCount 2, adapter position 2 is list entry 0.
    return (RestaurantListItem) super.getItem(aPosition - headCount);
}

public boolean isHeadShown()
{
    return showHead;
}

public void setFilterType(final RestaurantTypeFilter aType)
{
    // Before the header holder exists nothing is updated here.
    if (headHolder != null) {
        headHolder.setFilterType(aType);
    }
}

public void setHeadShown(final boolean aShow)
{
    if (headHolder != null) {
        headHolder.setFilterVisible(aShow);
    }

    boolean wasShowing = showHead;
    showHead = aShow;
    // Hiding goes from 2 fixed rows to 1: the logo at position 0 goes away and the header moves up
    // to 0.
    headCount = aShow ? 2 : 1;

    observer.setOffset(headCount);

    // Notifies only on a real change, and only position 0, where the logo row is added or removed.
    if (wasShowing != aShow) {
        if (wasShowing) {
            notifyItemRemoved(0);
        }
        else {
            notifyItemInserted(0);
        }
    }
}

public void setHeadListener(final RestaurantListHeadListener aListener)
{
    headListener = aListener;
}
//endregion
//endregion

//region ViewHolder used at the top of the list
public class LogoViewHolder extends RestaurantViewHolder
{
/**
 * Inner class so it can use the outer adapter's inflater.
 */
public LogoViewHolder(final ViewGroup aParent)
{
    super(inflater.inflate(R.layout.view_restaurant_list_head_logo, aParent, false));
}
} // LogoViewHolder

/**
 * Each call is passed to headListener only when one is set, and dropped otherwise.
 */
public class HeadListenerForwarder implements RestaurantListHeadListener
{

@Override
public void onFilterButtonClick()
{
    if (headListener != null) {
        headListener.onFilterButtonClick();
    }
}

@Override
public void onMapButtonClick()
{
    if (headListener != null) {
        headListener.onMapButtonClick();
    }
}

@Override
public void onSearchFocused()
{
    if (headListener != null) {
        headListener.onSearchFocused();
    }
}

@Override
public void onSearchTextChanged(final String aText)
{
    if (headListener != null) {
        headListener.onSearchTextChanged(aText);
    }
}

@Override
public void onSearchSubmit(final View aView)
{
    if (headListener != null) {
        headListener.onSearchSubmit(aView);
    }
}

@Override
public void onFilterChanged(final RestaurantTypeFilter aTypes)
{
    if (headListener != null) {
        headListener.onFilterChanged(aTypes);
    }
}
} // HeadListenerForwarder
} // RestaurantListWithHeadAdapter
