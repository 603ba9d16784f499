/*
 * Holds a single observable order status string; the no-argument constructor supplies an empty
 * field, while the one-argument constructor, used when reading from a Parcel, may receive null.
 */
package fi.valrano.app.purchase.common.order.details;

import androidx.databinding.ObservableField;

import org.parceler.Parcel;

@Parcel
public class OrderStatusViewModel {
    public final ObservableField status;

    public OrderStatusViewModel() {
        this.status = new ObservableField();
    }

    public ObservableField getStatus() {
        return status;
    }

    public OrderStatusViewModel(ObservableField status) {
        this.status = status;
    }
}
