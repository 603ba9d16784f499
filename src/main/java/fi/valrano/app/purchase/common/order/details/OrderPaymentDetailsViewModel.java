/*
 * Holds six observable payment values for an order details view; the
 * OrderPaymentDetailsViewModel$$Parcelable wrapper writes them through the getters and rebuilds
 * the object with the six-argument constructor.
 */
package fi.valrano.app.purchase.common.order.details;

import androidx.databinding.ObservableField;

import org.parceler.Parcel;

@Parcel
public class OrderPaymentDetailsViewModel {
    public final ObservableField paymentMethod;
    public final ObservableField paymentAmount;
    public final ObservableField paymentStatus;
    public final ObservableField paymentDate;
    public final ObservableField paymentReference;
    public final ObservableField paymentNote;

    /**
     * Gives every field an empty ObservableField, so a model made here has no null fields; the
     * other constructor does not ensure that.
     */
    public OrderPaymentDetailsViewModel() {
        this.paymentMethod = new ObservableField();
        this.paymentAmount = new ObservableField();
        this.paymentStatus = new ObservableField();
        this.paymentDate = new ObservableField();
        this.paymentReference = new ObservableField();
        this.paymentNote = new ObservableField();
    }

    public ObservableField getPaymentAmount() {
        return paymentAmount;
    }

    public ObservableField getPaymentStatus() {
        return paymentStatus;
    }

    public ObservableField getPaymentNote() {
        return paymentNote;
    }

    public ObservableField getPaymentDate() {
        return paymentDate;
    }

    public ObservableField getPaymentReference() {
        return paymentReference;
    }

    public ObservableField getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * Stores its arguments as given, including null, which is how readModel reproduces fields that
     * were null when written; the argument order must match the call in readModel.
     */
    public OrderPaymentDetailsViewModel(ObservableField paymentMethod, ObservableField paymentAmount, ObservableField paymentStatus, ObservableField paymentDate, ObservableField paymentReference, ObservableField paymentNote) {
        this.paymentMethod = paymentMethod;
        this.paymentAmount = paymentAmount;
        this.paymentStatus = paymentStatus;
        this.paymentDate = paymentDate;
        this.paymentReference = paymentReference;
        this.paymentNote = paymentNote;
    }
}
