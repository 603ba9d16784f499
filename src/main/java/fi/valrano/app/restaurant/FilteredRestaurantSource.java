/*
 * Wraps another RestaurantSource and keeps the items that pass the abstract matches() in
 * filteredList, with the first 20 of them in preview. A receiver registered on the EventBus
 * forwards list update events to onUpdate. Those events either rebuild the list from the source or
 * re-sort an existing list, and then the ChangeListener is told.
 */
package fi.valrano.app.restaurant;

import fi.valrano.app.catalog.Restaurant;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.WeakEventSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Restaurant source exposing only those items of another source that pass {@link #matches(Restaurant)}.
 */
public abstract class FilteredRestaurantSource implements RestaurantSource
{
    public interface ChangeListener
    {
        void onChanged(RestaurantSource source);
    }

    public ChangeListener listener;
    public final RestaurantSource source;
    /**
     * Null until a refresh finds the source has items.
     */
    public List filteredList;
    /**
     * At most the first 20 entries of filteredList.
     */
    public List preview;

    public FilteredRestaurantSource(EventBus eventBus, RestaurantSource source, ChangeListener aListener)
    {
        this.source = source;
        listener = aListener;
        // The receiver reaches this object through getTarget(). When that yields null, events are
        // ignored.
        eventBus.register(new RestaurantEventReceiver(eventBus, this));
    }

    @Override
    public List getItems()
    {
        return filteredList;
    }

    @Override
    public boolean isSorted()
    {
        return source.isSorted();
    }

    /*
     * Rebuilds the filtered list from the source and notifies the listener.
     */
    public final void reload()
    {
        // A null argument makes applyList rebuild from the source before notifying.
        applyList(null);
    }

    public final void refresh()
    {
        List all = source.getItems();
        if (null == all)
        {
            // A source with no items yet leaves both lists as they were.
            return;
        }
        List filtered = new ArrayList();
        for (Restaurant item : (List<Restaurant>) all)
        {
            if (matches(item))
            {
                filtered.add(item);
            }
        }
        if (source.isSorted())
        {
            // Uses the natural ordering of Restaurant.
            Collections.sort(filtered);
        }

        // The preview holds at most the first 20 filtered items
        List limited = NullSafe.subListSafe(filtered, 0, 20);
        // Both lists are swapped together under the lock, so synchronized readers see a matching
        // pair.
        synchronized (this)
        {
            filteredList = filtered;
            preview = limited;
        }
    }

    public abstract boolean matches(Restaurant item);

    public final synchronized void applyList(List items)
    {
        if (null == items)
        {
            // Null means rebuild. A non-null list is only sorted in place and is not stored, so
            // the caller's list, for example preview, is what gets reordered.
            refresh();
        }
        else if (isSorted())
        {
            Collections.sort(items);
        }
        // The listener hears nothing until a filtered list exists. It must be non-null by then.
        if (null != filteredList)
        {
            listener.onChanged(this);
        }
    }

    public synchronized void onUpdate(RestaurantListManager.UpdateEvent event)
    {
        RestaurantListManager.UpdateType type = event.getType();
        if (type == RestaurantListManager.UpdateType.SHORT_UPDATE)
        {
            // A short update re-sorts only the preview.
            applyList(preview);
        }
        else if (type == RestaurantListManager.UpdateType.LONG_UPDATE)
        {
            applyList(filteredList);
            if (null != filteredList)
            {
                // The preview is taken again from the freshly sorted full list.
                preview = NullSafe.subListSafe(filteredList, 0, 20);
            }
        }
        else if (type == RestaurantListManager.UpdateType.FALLBACK_UPDATE)
        {
            // A fallback update rebuilds everything from the source.
            applyList(null);
        }
    }

    public static class RestaurantEventReceiver extends WeakEventSubscriber
    {
        public RestaurantEventReceiver(EventBus eventBus, FilteredRestaurantSource restaurantHolder)
        {
            super(eventBus, restaurantHolder);
        }

        /**
         * greenrobot EventBus delivers this on the main thread.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(RestaurantListManager.UpdateEvent event)
        {
            FilteredRestaurantSource holder = (FilteredRestaurantSource) this.getTarget();
            if (null != holder)
            {
                holder.onUpdate(event);
            }
        }

    }
}
