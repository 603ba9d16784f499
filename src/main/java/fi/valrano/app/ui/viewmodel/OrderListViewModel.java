/*
 * Holds the order rows in an observable list. The no-argument constructor starts it empty, and the
 * one-argument constructor adopts a given list, as when reading back from a parcel.
 */
package fi.valrano.app.ui.viewmodel;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import org.parceler.Parcel;

@Parcel
public class OrderListViewModel {

    public final ObservableList orders;

    public OrderListViewModel() {
        orders = new ObservableArrayList();
    }

    public ObservableList getOrders() {
        return orders;
    }

    public OrderListViewModel(ObservableList orders) {
        this.orders = orders;
    }
}
