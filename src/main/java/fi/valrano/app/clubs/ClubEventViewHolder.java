/*
 * RecyclerView holder that shows one ClubEventItem in one of two layouts, with or without a
 * location field. The factory methods inflate the layout and pass withLocation, which also sets
 * how the event name is capitalized. bind stores the item and fills the text views, skipping views
 * the layout lacks. A click reaches the listener set through withListener only when both a
 * listener and a bound item exist.
 */
package fi.valrano.app.clubs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.bonus.LoyaltyEventType;
import fi.valrano.app.util2.CapitalizeFirstTransformation;

public class ClubEventViewHolder extends RecyclerView.ViewHolder {

    public TextView locationView;

    public TextView dateView;

    public TextView bonusSumView;

    public TextView sumView;

    public TextView eventNameView;

    public ClubEventListener listener;

    public ClubEventItem event;

    public static ClubEventViewHolder createWithBonus(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.view_club_event_with_bonus, container, false);

        // The bonus layout is built with withLocation false.
        return new ClubEventViewHolder(view, false);
    }

    public static ClubEventViewHolder createWithLocation(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.view_club_event_with_location, container, false);

        return new ClubEventViewHolder(view, true);
    }

    /**
     * @param withLocation if true, the view has 'location' field.
     */
    public ClubEventViewHolder(View view, boolean withLocation) {
        super(view);

        locationView = (TextView) view.findViewById(R.id.tv_club_info_item_location);
        dateView = (TextView) view.findViewById(R.id.tv_club_info_item_date);
        bonusSumView = (TextView) view.findViewById(R.id.tv_club_info_item_bonus_sum);
        sumView = (TextView) view.findViewById(R.id.tv_club_info_item_sum);
        eventNameView = (TextView) view.findViewById(R.id.tv_club_info_event_name);
        // The capitalization flag is the inverse of withLocation.
        eventNameView.setTransformationMethod(new CapitalizeFirstTransformation(view.getContext(), !withLocation));

        view.setOnClickListener(v -> onItemClicked(v));
    }

    private void onItemClicked(View view) {
        // Clicks that come before bind, or when no listener is set, are ignored.
        if (listener != null && event != null) {
            listener.onEventClicked(event);
        }
    }

    public void bind(ClubEventItem clubEvent) {
        event = clubEvent;
        
        boolean isPurchase = true;

        // locationView and sumView can be null when the layout lacks those ids. dateView,
        // bonusSumView and eventNameView are used without checks, so every layout must contain
        // them.
        if (locationView != null) {
            locationView.setText(clubEvent.getLocation());
        }

        dateView.setText(clubEvent.getDate());

        // Join bonus and bonus data transfer events hide the bonus amount. Every other type counts
        // as a purchase and shows it.
        if (clubEvent.getType() == LoyaltyEventType.JoinBonus || clubEvent.getType() == LoyaltyEventType.BonusDataTransfer) {
            isPurchase = false;
        }
        
        bonusSumView.setVisibility((isPurchase == false) ? (View.GONE) : (View.VISIBLE));
        bonusSumView.setText(clubEvent.getBonusSum());

        if (sumView != null) {
            sumView.setText(clubEvent.getSum());
        }

        eventNameView.setText(clubEvent.getEventName());
    }

    /**
     * Returns this so a factory call and the listener assignment can be chained.
     */
    public ClubEventViewHolder withListener(ClubEventListener clubEventListener) {
        this.listener = clubEventListener;

        return this;
    }
}
