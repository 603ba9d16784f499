/*
 * Recycler adapter that shows a filtered copy of a restaurant list held in an observable field.
 * setSourceList copies the field's list into visibleItems, hooks a list observer to it and
 * registers a property callback that reapplies the filter whenever the field changes. filter
 * splits the query into words, keeps the item entries whose name or street address contains every
 * word, and passes the result to ListDiffUtils.diff together with visibleItems; clearFilter passes
 * the full source list instead. Rows bound within five seconds of each other share one time, so
 * their open status agrees.
 */
package fi.valrano.app.restaurantlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.catalog.OpeningHoursLabels;
import fi.valrano.app.catalog.Restaurant;
import fi.valrano.app.listbinding.ListChangeCallback;
import fi.valrano.app.listbinding.OffsetAdapterObserver;
import fi.valrano.app.menu.MenuEntry;
import fi.valrano.app.restaurantlist.RestaurantItemViewHolder.RestaurantItemListener;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.ListDiffUtils;
import fi.valrano.app.util2.NullSafe;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public abstract class RestaurantListAdapter2 extends RecyclerView.Adapter<RestaurantViewHolder>
{
/**
 * Scratch list reused by filter and cleared after each diff call.
 */
public final List    matchedItems = new ArrayList<>();
/**
 * A TreeSet sorts and removes duplicate words, so "pizza kamppi" and "kamppi pizza" give the same
 * tokens and the second query returns early.
 */
public final Set     filterWords  = new TreeSet<>();

//region Data binding
public ObservableField            sourceList;
/**
 * List the RecyclerView shows; setSourceList replaces it with a new list each time.
 */
public ObservableArrayList      visibleItems;
public RestaurantListChangeCallback filterCallback;
//endregion

public RestaurantItemListener itemListener;
public LayoutInflater         inflater;
public DateTime               lastRefreshTime;
public DateTimeFormatter      timeFormatter; // formatter used for printing restaurant open hours
public Pattern                diacriticPattern;
public boolean                favoriteEnabled = false;
/**
 * Current tokens in sorted order, possibly followed by a null that marks their end; null means no
 * filter is active.
 */
public String[]               filterTokens;

public RestaurantListAdapter2(final LayoutInflater aInflater, final RestaurantItemListener aListener)
{
    inflater = aInflater;
    itemListener = aListener;
    // The time pattern is resolved from the context once and passed to every item holder.
    timeFormatter = DateTimeFormat.forPattern(OpeningHoursLabels.resolveTimePattern(aInflater.getContext()));
    setHasStableIds(true);
}

public void filter(String newFilter)
{
    Locale locale = Locale.getDefault();
    boolean hasDiacritic = false;
    if (newFilter != null) {
        newFilter = newFilter.trim();
        if (newFilter.isEmpty()) {
            clearFilter();
            return;
        }

        // Lowercased with the default locale and split on runs of non-word characters,
        // Unicode-aware through (?U), into at most 15 pieces; for example "Pizza, Kamppi" gives
        // pizza and kamppi.
        String[] newFilterTokens = newFilter.toLowerCase(locale).split("(?U)\\W+", 15);

        // If any token carries diacritics, names and addresses are compared as typed; otherwise
        // both are stripped, so "cafe" also matches "café".
        for (String newFilterToken : newFilterTokens) {
            if ( ! stripDiacritics(newFilterToken).equals(newFilterToken)) {
                hasDiacritic = true;
                break;
            }
        }

        filterWords.clear();
        Collections.addAll(filterWords, newFilterTokens);
        // A leading separator leaves an empty first piece, for example ",pizza", which would
        // otherwise match every entry.
        filterWords.remove("");

        if (filterWords.isEmpty()) {
            clearFilter();
            return;
        }

        // Reuses the token array; the entry after the last unique word is set to null
        newFilterTokens = (String[]) filterWords.toArray(newFilterTokens);

        // The same token set as the active filter changes nothing, so no work is done.
        if (Arrays.equals(newFilterTokens, filterTokens)) {
            return;
        }

        filterTokens = newFilterTokens;
    }
    else {
        // We got a null filter, which means refiltering with current filter
        if (filterTokens == null) {
            clearFilter();
            return;
        }
    }

    matchedItems.clear();

    if (sourceList != null) {
        List restaurants = (List) sourceList.get();
        if (restaurants != null)  {
            // The count stops at the null that toArray writes after the last word: the tokens b,
            // a, a become the set {a, b} in a three-slot array [a, b, null], so the count is 2.
            int tokenCount = filterTokens.length;
            for (int i = 0; i < tokenCount; i++) {
                if (filterTokens[i] == null) {
                    tokenCount = i;
                    break;
                }
            }

            for (Object r : restaurants) {
                MenuEntry restItem = (MenuEntry) r;
                // Null entries, entries of any type other than ITEM and entries without a
                // restaurant are left out of the filtered view.
                if ((restItem == null) || (restItem.getType() != MenuEntry.EntryType.ITEM)) {
                    continue;
                }

                Restaurant restaurant = restItem.getSource();
                if (restaurant == null) {
                    continue;
                }

                String location = restItem.getName().toLowerCase(locale);
                String address   = restaurant.getAddress().getStreetAddress().toLowerCase(locale);

                if ( ! hasDiacritic) {
                    location = stripDiacritics(location);
                    address = stripDiacritics(address);
                }

                // Every token must appear as a substring of the name or of the street address; one
                // missing token rejects the entry.
                boolean matches = true;
                for (int i = 0; i < tokenCount; i++) {
                    String filterToken = filterTokens[i];
                    if ( ! (location.contains(filterToken) || address.contains(filterToken))) {
                        matches = false;
                        break;
                    }
                }

                if (matches) {
                    matchedItems.add(r);
                }
            }
        }
    }


    // matchedItems is emptied right after the diff call, ready for the next filter.
    ListDiffUtils.diff(visibleItems, matchedItems);
    matchedItems.clear();
}

public MenuEntry getItem(int pos)
{
    return (MenuEntry) visibleItems.get(pos);
}

@Override
public int getItemCount()
{
    // Counts zero while visibleItems is still null, before setSourceList.
    return NullSafe.nullToEmptyList(visibleItems).size();
}

@Override
public final void setHasStableIds(final boolean aHasStableIds) {
    super.setHasStableIds(aHasStableIds);
}

@Override
public long getItemId(final int aPosition) {
    // Ids come from the entries, so stable ids survive refiltering.
    return getItem(aPosition).getId();
}

@Override
public int getItemViewType(final int aPosition) {
    return 0; // By default, we only have one type of view
}

public void bindItem(final RestaurantViewHolder aHolder, final int aPosition)
{
    int viewType = getItemViewType(aPosition);
    switch (viewType) {
    case 0:
        // Create a new refresh time if last is not set or if it's older than 5 seconds
        if (lastRefreshTime == null || System.currentTimeMillis() - lastRefreshTime.getMillis() > 5000) {
            lastRefreshTime = DateTime.now();
        }
        // Every row bound within the window gets the same time, so neighbouring rows agree on open
        // or closed.
        aHolder.bind(getItem(aPosition), lastRefreshTime);
        break;
    default:
        break;
    }
}

public RestaurantViewHolder createItemViewHolder(final ViewGroup aParent, final int aViewType) {
    RestaurantViewHolder viewHolder;
    switch (aViewType) {
    case 0:
        viewHolder = new RestaurantItemViewHolder(inflater, aParent, itemListener, timeFormatter, favoriteEnabled);
        break;
    default:
        // Any view type other than 0 is rejected in this adapter.
        throw new IllegalArgumentException("Cannot create a ViewHolder for viewtype " + aViewType);
    }

    return viewHolder;
}

/**
 * Tokens are dropped first so that a later filter(null) takes the clear path again; the visible
 * list is reset only when a source list exists.
 */
public void clearFilter()
{
    filterTokens = null;

    if (sourceList == null) {
        // Nothing to clear
        return;
    }
    List restaurants = (List) sourceList.get();
    if (restaurants != null) {
        ListDiffUtils.diff(visibleItems, restaurants);
    }
}

public void setFavoriteEnabled(final boolean aEnabled)
{
    favoriteEnabled = aEnabled;
}

public void observeVisibleItems(final ObservableArrayList aList)
{
    aList.addOnListChangedCallback(new OffsetAdapterObserver(this));
}

/**
 * The callback is detached from the old field before switching; the new visibleItems list gets its
 * own observer through observeVisibleItems.
 */
public void setSourceList(final ObservableField aList)
{
    if (sourceList != null) {
        if (filterCallback != null) {
            sourceList.removeOnPropertyChangedCallback(filterCallback);
        }
    }

    sourceList = aList;
    visibleItems = new ObservableArrayList();

    List restaurants = (List) sourceList.get();
    // On null contents it returns after Assert.fail, leaving visibleItems empty, unobserved and
    // without a property callback.
    if (restaurants == null) {
        Assert.fail("List contents is null");
        return;
    }
    visibleItems.addAll(restaurants);
    observeVisibleItems(visibleItems);

    // One callback object is reused across every source list this adapter is given.
    if (filterCallback == null) {
        filterCallback = new RestaurantListChangeCallback(this);
    }
    aList.addOnPropertyChangedCallback(filterCallback);
    // A full refresh is needed because the visible list was replaced as a whole.
    notifyDataSetChanged();
}

/**
 * NFD splits accented letters into a base letter plus combining marks, which the pattern then
 * removes, so "é" becomes "e"; the pattern is compiled on first use.
 */
public final String stripDiacritics(final String aCharSequence)
{
    String stripped = Normalizer.normalize(aCharSequence, Normalizer.Form.NFD);
    if (diacriticPattern == null) {
        diacriticPattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
    }

    return diacriticPattern.matcher(stripped).replaceAll("");
}

/**
 * Property callback on the source field that reapplies the active filter, or shows the full list,
 * each time the field changes.
 */
public static class RestaurantListChangeCallback extends ListChangeCallback
{
public RestaurantListChangeCallback(final RestaurantListAdapter2 aAdapter)
{
    super(aAdapter);
}

@Override
public void onListChanged(final Observable aSender, final int aChangeType, final RecyclerView.Adapter aAdapter)
{
    // We need to apply our current filter, it might no longer be valid, Note that the list get updates when filtering

    // Typecast is needed here!
    if (((RestaurantListAdapter2) aAdapter).filterTokens != null) {
        ((RestaurantListAdapter2) aAdapter).filter(null);
    }
    else {
        ((RestaurantListAdapter2) aAdapter).clearFilter();
    }

    // A full refresh follows the refilter.
    aAdapter.notifyDataSetChanged();
}
} // RestaurantListChangeCallback
} // RestaurantListAdapter2
