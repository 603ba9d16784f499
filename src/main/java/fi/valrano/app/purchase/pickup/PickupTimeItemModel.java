/*
 * Holds the state of one pickup-time row: a slot index on a 5-minute grid, its upper bound, and
 * the date, time and hint texts that bindings display. setSelection builds the grid from the
 * allowed delivery periods, chooses the starting slot and fills the texts. After that, each change
 * to the watched slot index runs onSlotChanged, which moves the slot iterator, reformats the texts
 * and notifies the Listener. Until setSelection has run, the iterator and formatter are null, so
 * texts stay empty, slot changes are ignored and getPickupTime reports the LATER type.
 */
package fi.valrano.app.purchase.pickup;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;

import fi.valrano.app.items2.SelectableListItem;
import fi.valrano.app.pickupcheckout.DeliveryPeriod;
import fi.valrano.app.pickupcheckout.PickupTimeView;
import fi.valrano.app.pickupcheckout.ProductType;
import fi.valrano.app.selection2.DeliveryTimeFormatter;
import fi.valrano.app.selection2.OrderedIntervalCollection;
import fi.valrano.app.ui.viewmodel.WatchedInteger;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.parceler.Parcel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Parcel
public final class PickupTimeItemModel extends SelectableListItem implements PickupTimeView
{
    /**
     * Number of 5-minute slots in one day: 1440 minutes divided by 5 gives 288, used as the upper
     * bound before setSelection sets a real one.
     */
    public static final int MAX_PICKUP_SLOTS = (int) (TimeUnit.DAYS.toMinutes(1) / 5);

    public final Logger log = LoggerFactory.getLogger(PickupTimeItemModel.class.getSimpleName());

    public final ObservableField<String> m_description;
    public final WatchedInteger m_maxPickupTimeSlot;
    public final ObservableField<String> m_timeText, m_hintText;
    public Listener listener2;
    public final WatchedInteger m_pickupTimeSlot;
    /**
     * Maps slot indexes to times; it is null until setSelection and is not written to the parcel,
     * so a restored model starts without it.
     */
    public OrderedIntervalCollection.SlotIterator m_pickupSelector;
    public DeliveryTimeFormatter selectionListener;


    // Used by the generated Parcelable to restore an instance
    public PickupTimeItemModel(int index, ObservableField<String> primaryText, ObservableField<String> secondaryText,
                               ObservableField<String> description,
                               ObservableBoolean primaryImage, ObservableBoolean secondaryImage, WatchedInteger pickupTimeSlot,
                               WatchedInteger maxPickupTimeSlot, ObservableField<String> timeText,
                               ObservableField<String> hintText) {
        // A model restored this way has no listener, iterator or formatter, so it reacts to slot
        // changes only after setSelection and a new listener are supplied.
        super(index, 2, primaryText, secondaryText, primaryImage, secondaryImage);
        m_description = description;
        m_maxPickupTimeSlot = maxPickupTimeSlot;
        m_pickupTimeSlot = pickupTimeSlot;
        m_timeText = timeText;
        m_hintText = hintText;

        // The slot listener is registered again because listeners are not part of the parcelled
        // state.
        observeSlider();
    }

    public PickupTimeItemModel(int index, String text, String description, Listener parent)
    {
        super(index, 2, text);
        m_description = new ObservableField<>(description);
        listener2 = parent;
        m_pickupTimeSlot = new WatchedInteger();
        // Starts with the one-day bound until setSelection replaces it with the iterator's real
        // maximum index.
        m_maxPickupTimeSlot = new WatchedInteger(MAX_PICKUP_SLOTS);
        m_timeText = new ObservableField<>();
        m_hintText = new ObservableField<>();

        observeSlider();
    }

    @Override
    public ObservableBoolean getEnabled()
    {
        // The row's controls are enabled exactly when the item is selected.
        return isSelected();
    }

    @Override
    public ObservableBoolean getVisible()
    {
        return getAvailable();
    }

    @Override
    public ObservableField<String> getDescription()
    {
        return m_description;
    }

    public void updateTexts()
    {
        // Without both an iterator and a formatter there is no time to show, so the date and time
        // texts are cleared rather than left stale.
        if ((m_pickupSelector == null) || (selectionListener == null)) {
            m_description.set("");
            m_timeText.set("");
        } else {
            // The iterator's time is converted to a local date-time, without zone, before both
            // texts are formatted from it.
            LocalDateTime formatTime = m_pickupSelector.getTime().toLocalDateTime();
            m_description.set(selectionListener.formatDate(formatTime));
            m_timeText.set(selectionListener.formatTime(formatTime));
        }
    }

    @Override
    public PickupTimeModel getPickupTime()
    {
        // With an iterator the chosen time is returned; without one the result is the LATER type
        // with no time values.
        PickupTimeModel priceTime = m_pickupSelector != null?
                new PickupTimeModel(m_pickupSelector.getTime().toLocalDateTime()) : new PickupTimeModel(
                PickupTimeModel.Type2.LATER, null, null);
        return priceTime;
    }

    @Override
    public ProductType createViewModel()
    {
        return ProductType.CUSTOMIZABLE_PICKUP_ITEM;
    }

    @Override
    public void bind(ViewDataBinding view)
    {
        view.setVariable(30, this);
    }

    public void applyStartTime()
    {
        if (m_pickupSelector != null) {
            // Moves to the first slot by changing the watched slot value, the same path a slider
            // or button change takes.
            m_pickupTimeSlot.setBoxed(0);
        }
    }

    public final void observeSlider()
    {
        // Every change to the slot value runs onSlotChanged, which keeps the iterator and texts in
        // step with the slot.
        m_pickupTimeSlot.setListener(this::onSlotChanged);
    }

    public DateTime getPickupTime2()
    {
        return (m_pickupSelector != null) ? m_pickupSelector.getTime() : null;
    }

    public WatchedInteger getMaxPickupTimeSlot()
    {
        return m_maxPickupTimeSlot;
    }

    public ObservableField<String> getHintText()
    {
        return m_hintText;
    }

    public ObservableField<String> getTimeText()
    {
        return m_timeText;
    }

    public WatchedInteger getPickupTimeSlot()
    {
        return m_pickupTimeSlot;
    }

    public void applyEndTime()
    {
        if (m_pickupSelector != null) {
            // Moves to the last valid slot, taken from the iterator rather than MAX_PICKUP_SLOTS.
            m_pickupTimeSlot.setBoxed(m_pickupSelector.getMaxIndex());
        }
    }

    public void setSelection(List<DeliveryPeriod> possibleTimes, LocalDateTime defaultPreselectedTime,
                             DeliveryTimeFormatter selectionListener)
    {
        log.trace("{}, pickupTime={}", possibleTimes, defaultPreselectedTime);
        this.selectionListener = selectionListener;

        // Times are grouped into 5-minute slots, the same step MAX_PICKUP_SLOTS is based on.
        OrderedIntervalCollection intervals = new OrderedIntervalCollection(5L, TimeUnit.MINUTES);

        intervals.setIntervals(possibleTimes, new OrderedIntervalCollection.IntervalAccessor<DeliveryPeriod>() {
            @Override
            public long getStart(DeliveryPeriod instance)
            {
                return instance.getStart().getMillis();
            }

            @Override
            public long getEnd(DeliveryPeriod instance)
            {
                return instance.getEnd().getMillis();
            }

            @Override
            public DateTimeZone getZone(DeliveryPeriod instance)
            {
                // Each period's zone is taken from its end time.
                return instance.getEnd().getZone();
            }
        });
        // A new iterator replaces any earlier one, so calling setSelection again resets the grid
        // and selection.
        m_pickupSelector = intervals.iterator();

        // Use the default slot if the preselected time cannot be selected
        if ((defaultPreselectedTime == null)
                || !m_pickupSelector.selectTime(defaultPreselectedTime.toDateTime())) {
            m_pickupSelector.select(3);
        }
        // The slot value is set from the iterator's selection, which may differ from the requested
        // slot if the iterator adjusted it.
        m_pickupTimeSlot.setBoxed(m_pickupSelector.getSelectedSlot());
        m_maxPickupTimeSlot.setBoxed(m_pickupSelector.getMaxIndex());

        // The texts are refreshed here as well, so they match the new selection.
        updateTexts();
    }

    public final void onSlotChanged()
    {
        // Slot changes that arrive before setSelection, for example while restoring, are ignored.
        if (m_pickupSelector == null) {
            return;
        }

        Integer newValue = m_pickupTimeSlot.getValue();
        // The iterator gets the new slot; the trace below logs whether its selected slot ended up
        // equal to the requested value.
        m_pickupSelector.select(newValue);
        updateTexts();

        log.trace("SeekBar got a new value: {} slots / success={}", newValue, newValue == m_pickupSelector.getSelectedSlot());

        // The listener hears of the change only after the texts are updated, so it sees the new
        // time and labels.
        if (this.listener2 != null) {
            listener2.onPickupTimeChanged(this);
        }
    }

    @Override
    public String toString() {
        return "PickupTimeItemModel{" +
                "m_description=" + m_description +
                ", m_pickupTimeSlot=" + m_pickupTimeSlot +
                ", m_maxPickupTimeSlot=" + m_maxPickupTimeSlot +
                ", m_pickupSelector=" + m_pickupSelector +
                '}';
    }

    public static abstract class Listener {
        public abstract void onPickupTimeChanged(PickupTimeItemModel pickupTimeItemModel);
    }
}
