/*
 * Holds five observable pickup values for an order view: store name, address and phone, a note and
 * a pickup time. The Parcelable wrapper writes the pickup time as a Serializable LocalDateTime
 * rather than as a String.
 */
package fi.valrano.app.purchase.common.order.details;

import androidx.databinding.ObservableField;

import org.parceler.Parcel;

@Parcel
public class OrderPickupDetailsViewModel {
    public final ObservableField storeName;
    public final ObservableField storeAddress;
    public final ObservableField storePhone;
    public final ObservableField pickupNote;
    public final ObservableField pickupTime;

    /**
     * Creates a model whose five fields are empty observables, so none of them is null.
     */
    public OrderPickupDetailsViewModel() {
        this.storeName = new ObservableField();
        this.storeAddress = new ObservableField();
        this.storePhone = new ObservableField();
        this.pickupNote = new ObservableField();
        this.pickupTime = new ObservableField();
    }

    public ObservableField getPickupTime() {
        return pickupTime;
    }

    public ObservableField getPickupNote() {
        return pickupNote;
    }

    public ObservableField getStoreAddress() {
        return storeAddress;
    }

    public ObservableField getStoreName() {
        return storeName;
    }

    public ObservableField getStorePhone() {
        return storePhone;
    }

    /**
     * Called by readModel with arguments in this order; null arguments stay null.
     */
    public OrderPickupDetailsViewModel(ObservableField storeName, ObservableField storeAddress, ObservableField storePhone, ObservableField pickupNote, ObservableField pickupTime) {
        this.storeName = storeName;
        this.storeAddress = storeAddress;
        this.storePhone = storePhone;
        this.pickupNote = pickupNote;
        this.pickupTime = pickupTime;
    }
}
