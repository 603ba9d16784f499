/*
 * A header row model that keeps the parent's title handling but reports the TITLE row type instead
 * of HEADER; both constructors pass straight to the parent.
 */
package fi.valrano.app.ui.viewmodel.orderlist;

import androidx.databinding.ObservableField;

import fi.valrano.app.listbinding.ListRowType;

import org.parceler.Parcel;

@Parcel
public class OrderListDummyViewModel extends OrderListHeaderViewModel {


    public OrderListDummyViewModel(ObservableField<String> title) {
        super(title);
    }

    public OrderListDummyViewModel(String title) {
        super(title);
    }

    @Override
    public ListRowType getType() {
        return ListRowType.TITLE;
    }
}
