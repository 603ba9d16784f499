/*
 * Binds one restaurant menu entry into a list row: name, distance, address, open or closed status
 * with a tinted icon, today's hours, favorite heart, events-only warning, description and a
 * disabled overlay. The constructor inflates the row, looks up its views, reads unit strings,
 * lazily builds shared static resources and wires the click handlers. bind stores the entry in
 * item, which the tap, long-press, expansion and selection methods read afterwards. Those methods
 * report to a RestaurantItemListener that may be null. With favorites enabled, a row tap toggles
 * selection and the select button opens the item; otherwise a row tap opens it.
 */
package fi.valrano.app.restaurantlist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import fi.valrano.app.R;
import fi.valrano.app.catalog.OpeningPeriod;
import fi.valrano.app.menu.MenuEntry;
import fi.valrano.app.util2.CapitalizeFirstTransformation;
import fi.valrano.app.util2.ResourceUtils;

import java.lang.ref.WeakReference;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

/**
 * RestaurantListAdapter's ViewHolder
 */

public class RestaurantItemViewHolder extends RestaurantViewHolder
{
/**
 * Shared by all holders and held weakly so the drawable can be collected when no row uses it; the
 * constructor rebuilds it whenever get() returns null.
 */
public static WeakReference cachedWarningIcon;
/**
 * Built once by initColorFilters; SRC_IN paints the color only where the icon has alpha, so the
 * icon keeps its shape.
 */
public static PorterDuffColorFilter openColorFilter;
public static PorterDuffColorFilter closedColorFilter;
/**
 * Shared capitalizing transformation for the open-status text, created by the first holder through
 * initTransformation.
 */
public static CapitalizeFirstTransformation transformation;
/**
 * Format string and unit abbreviations are read once per holder and handed to
 * MenuEntry.formatLabel on every bind.
 */
public final   String unitsFormat;
public final   String kilometerAbbrev;
public final   String meterAbbrev;
/**
 * Fixed at construction; it decides whether the select button gets a click listener and what a row
 * tap does.
 */
public final   boolean favoriteEnabled;
public Context             context;
public TextView            locationText;
public ImageView           openIcon;
public TextView            openStatusText;
public TextView            openingHoursText;
public TextView            distanceText;
public TextView            eventText;
public TextView            addressText;
public TextView            unavailableText;
public ImageView           favoriteIcon;
public Button              selectButton;
public RelativeLayout      expansionLayout;
/**
 * Entry from the last bind, null until the first one; the tap and long-press handlers skip the
 * listener while it is null.
 */
public MenuEntry  item;
public DateTimeFormatter   timeFormatter; // formatter used for printing restaurant open hours
public View                disabledOverlay;
/**
 * Result of listener.isSelectable at the last bind, or true when there is no listener;
 * setOverlayVisible builds on it.
 */
public boolean             available = true;
public RestaurantItemListener listener;

public RestaurantItemViewHolder(final LayoutInflater aInflater, final ViewGroup aParent, final RestaurantItemListener aListener, final org.joda.time.format.DateTimeFormatter aFormatter, final boolean aFavoriteEnabled)
{
    // attachToRoot is false because RecyclerView attaches the row itself.
    super(aInflater.inflate(R.layout.view_restaurant_list_item, aParent, false));
    this.context = aInflater.getContext();

    locationText = itemView.findViewById(R.id.tv_restaurant_location);
    openIcon = itemView.findViewById(R.id.iv_restaurant_open);
    openStatusText = itemView.findViewById(R.id.tv_restaurant_open_text);
    openingHoursText = itemView.findViewById(R.id.tv_restaurant_opening_hours);
    distanceText = itemView.findViewById(R.id.tv_restaurant_distance);
    eventText = itemView.findViewById(R.id.tv_event_restaurant);
    addressText = itemView.findViewById(R.id.tv_restaurant_address);
    favoriteIcon = itemView.findViewById(R.id.restaurant_favorite_indicator);
    selectButton = itemView.findViewById(R.id.button_select_restaurant);

    expansionLayout = itemView.findViewById(R.id.layout_expansion);

    Drawable icon;
    // The cached icon is reused unless there is no cache yet or its referent was collected; in
    // both cases a new vector is created and cached.
    if ((icon = cachedWarningIcon != null ? (Drawable) cachedWarningIcon.get() : null) == null) {
        icon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_alert_vector_12dp_warning, null);
        cachedWarningIcon = new WeakReference(icon);
    }
    // Relative placement puts the warning icon at the start edge, which is the right side in
    // right-to-left layouts.
    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(eventText, icon, null, null, null);

    unavailableText = itemView.findViewById(R.id.tv_unavailable);

    listener = aListener;

    unitsFormat = context.getString(R.string.generic_unitsFormat);
    meterAbbrev = context.getString(R.string.generic_distanceUnit_meter_abbrev);
    kilometerAbbrev = context.getString(R.string.generic_distanceUnit_kilometer_abbrev);
    timeFormatter = aFormatter;

    disabledOverlay = itemView.findViewById(R.id.v_disabled_overlay);
    favoriteEnabled = aFavoriteEnabled;

    // The static objects are created by the first holder only; later holders reuse them.
    initTransformation(context);
    openStatusText.setTransformationMethod(transformation);

    initColorFilters(context);

    // Tap and long press are always wired, but the select button only gets a listener when
    // favorites are enabled.
    itemView.setOnClickListener(this::onItemClick);
    if (favoriteEnabled) {
        selectButton.setOnClickListener(this::onSelectClick);
    }
    itemView.setOnLongClickListener(this::onItemLongClick);
}

/**
 * Synchronized, and it checks only openColorFilter because both filters are always assigned
 * together; later calls return at once.
 */
public synchronized static void initColorFilters(Context context)
{
    if (openColorFilter == null) {
        Resources re = context.getResources();
        final int open = ResourceUtils.getColor(re, R.color.restaurant_open_color, null);
        final int closed = ResourceUtils.getColor(re, R.color.restaurant_closed_color, null);

        openColorFilter = new PorterDuffColorFilter(open, PorterDuff.Mode.SRC_IN);
        closedColorFilter = new PorterDuffColorFilter(closed, PorterDuff.Mode.SRC_IN);
    }
}

public synchronized static void initTransformation(Context context)
{
    if (transformation == null) {
        transformation = new CapitalizeFirstTransformation(context, false);
    }
}

/**
 * With favorites enabled a tap toggles selection; otherwise it opens the item, the same as the
 * select button.
 */
private void onItemClick(final View aView)
{
    if (favoriteEnabled) {
        toggleSelection();
    }
    else {
        handleItemClick();
    }
}

private void onSelectClick(final View aView)
{
    handleItemClick();
}

@Override
public void bind(final MenuEntry aItem, final DateTime aCurrentTime)
{
    item = aItem;
    locationText.setText(aItem.getName());

    // Disabled entries hide the distance with INVISIBLE, which keeps its space so the row layout
    // does not shift.
    boolean enabled = aItem.isEnabled();
    if (enabled) {
        distanceText.setText(aItem.formatLabel(unitsFormat, meterAbbrev, kilometerAbbrev));
        distanceText.setVisibility(View.VISIBLE);
    }
    else {
        distanceText.setText("");
        distanceText.setVisibility(View.INVISIBLE);
    }

    addressText.setText(getAddress(aItem));

    // A null period is treated as closed for the whole day, with no hours shown.
    OpeningPeriod currentOpeningPeriod = aItem.getSource().getCurrentOpeningPeriod(aCurrentTime);
    // This local int shadows the view field of the same name, which is why the view is reached
    // through this.openingHoursText.
    int openingHoursText;
    if (currentOpeningPeriod == null) {
        // mutate() keeps the tint on this row's drawable instead of on state shared by other
        // drawables from the same resource.
        openIcon.getDrawable().mutate().setColorFilter(closedColorFilter);
        openingHoursText = R.string.restaurants_view_closed;
        openStatusText.setText(openingHoursText);
        this.openingHoursText.setText(openingHoursText);
        // The closed text gets its own capitalizing transformation here, and the open branch
        // resets it to null, because recycled rows keep whatever was set last.
        this.openingHoursText.setTransformationMethod(new CapitalizeFirstTransformation(itemView.getContext(), false));
    }
    else {
        // A period can exist without containing the current time, for example before opening; the
        // icon is then tinted closed and the hours text shows start and end.
        boolean currentlyOpen = currentOpeningPeriod.containsTime(aCurrentTime);
        openIcon.getDrawable().mutate().setColorFilter(currentlyOpen ? openColorFilter : closedColorFilter);
        openingHoursText = currentlyOpen ? R.string.restaurants_view_open : R.string.restaurants_view_closed;
        openStatusText.setText(openingHoursText);

        this.openingHoursText.setTransformationMethod(null);
        // The 24-hour text is used only when both containsTime and isOpenAt hold; otherwise start
        // and end are printed with timeFormatter into the open-today string.
        if (currentlyOpen && currentOpeningPeriod.isOpenAt(aCurrentTime)) {
            this.openingHoursText.setText(R.string.restaurants_view_open_hours_open_24h);
        }
        else {
            this.openingHoursText.setText(context.getString(R.string.restaurants_view_open_hours_open_today,
                                                            timeFormatter.print(currentOpeningPeriod.getStart()),
                                                            timeFormatter.print(currentOpeningPeriod.getEnd())));
        }
    }

    // The heart is filled only when a listener exists and reports the entry as a favorite.
    favoriteIcon.setImageDrawable(ResourceUtils.getDrawable(context.getResources(), listener != null && listener.isFavorite(aItem) ? R.drawable.ic_heart_fill : R.drawable.hes_icon_list_16));
    eventText.setVisibility(aItem.getSource().getOpenOnEventsOnly() ? View.VISIBLE : View.GONE);

    // A non-null description is shown in the unavailable text; null removes that view with GONE.
    String description = aItem.getDescription();
    if (description != null) {
        unavailableText.setText(description);
        unavailableText.setVisibility(View.VISIBLE);
    }
    else {
        unavailableText.setVisibility(View.GONE);
    }

    // Without a listener every row counts as selectable; unselectable rows show the overlay.
    available = listener == null || listener.isSelectable(aItem);

    disabledOverlay.setVisibility(available ? View.GONE : View.VISIBLE);

    // Expansion is applied last so that a recycled row never keeps the previous entry's expanded
    // look.
    updateExpansion();
}

/**
 * Reads item, so it must only run after bind has stored an entry.
 */
public final void updateExpansion()
{
    if (item.isExpanded()) {
        showExpansion();
    }
    else {
        hideExpansion();
    }
}

/**
 * Collapsed rows get a transparent background, undoing the gray set by showExpansion.
 */
public final void hideExpansion()
{
    expansionLayout.setVisibility(View.GONE);
    itemView.setBackgroundColor(ResourceUtils.getColor(context.getResources(), android.R.color.transparent, context.getTheme()));
}

/**
 * Expanded rows show the expansion layout on a medium-gray background.
 */
public final void showExpansion()
{
    expansionLayout.setVisibility(View.VISIBLE);
    itemView.setBackgroundColor(ResourceUtils.getColor(context.getResources(), R.color.valrano_medium_gray, context.getTheme()));
}

/**
 * Any exception while walking from source to address to display line, including a null link, gives
 * an empty string so bind can still finish.
 */
public final String getAddress(final MenuEntry aItem)
{
    String address;

    try {
        address = aItem.getSource().getAddress().getDisplayLine();
    }
    catch (Exception e) {
        address = "";
    }
    return address;
}

/**
 * Returns true even without a listener, consuming the long press so that the tap handler does not
 * also fire.
 */
public final boolean onItemLongClick(final View aView)
{
    if (listener != null && item != null) {
        listener.onItemLongPressed(item);
    }

    return true;
}

public final void handleItemClick()
{
    if (listener != null && item != null) {
        listener.onItemTapped(item);
    }
}

/**
 * The overlay is hidden only when aVisible is false and the item is available; an unavailable item
 * keeps it in every case, and aVisible true always shows it.
 */
public void setOverlayVisible(final boolean aVisible)
{
    disabledOverlay.setVisibility(!aVisible && available ? View.GONE : View.VISIBLE); // The overlay state is preset based on whether the item is available or not.
}

/**
 * Callbacks from rows to the owner of the list; isSelectable and isFavorite are queried during
 * bind.
 */
public interface RestaurantItemListener
{
void onItemTapped(MenuEntry aClickedItem);

void onItemSelected(MenuEntry aSelectedItem, int aAdapterPosition);

void onItemDeselected(MenuEntry aDeselectedItem, int aAdapterPosition);

void onItemLongPressed(MenuEntry aItem);

boolean isSelectable(MenuEntry aItem);

boolean isFavorite(MenuEntry aRestaurant);
}

//region Expand/collapse/favorite handling
public final void toggleSelection()
{
    // Reports selected when the entry is expanded and deselected otherwise, with the current
    // adapter position, which is -1 while the holder is not laid out; the expanded flag itself is
    // not changed here.
    if (item.isExpanded()) {
        if (listener != null) {
            listener.onItemSelected(item, getAdapterPosition());
        }
    }
    else {
        if (listener != null) {
            listener.onItemDeselected(item, getAdapterPosition());
        }
    }
}
//endregion
}
