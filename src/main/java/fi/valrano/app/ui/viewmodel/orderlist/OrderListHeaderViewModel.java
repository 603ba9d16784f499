/*
 * A list header row model that holds an observable title, has no subtitle and reports the HEADER
 * row type. bind sets the model itself on the given data binding, and equality combines the
 * parent's check with a comparison of the title field.
 */
package fi.valrano.app.ui.viewmodel.orderlist;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.base.BaseViewModel;
import fi.valrano.app.items2.Headed;
import fi.valrano.app.listbinding.ListRowType;

import org.parceler.Parcel;

@Parcel
public class OrderListHeaderViewModel extends BaseViewModel implements Headed {

    /**
     * The first constructor stores the caller's ObservableField as it is, so changes made through
     * either reference appear in both.
     */
    public final ObservableField<String> title;

    public OrderListHeaderViewModel(ObservableField<String> title) {
        super();
        this.title = title;
    }

    public OrderListHeaderViewModel(String title) {
        super();
        this.title = new ObservableField<>(title);
    }

    @Override
    public ObservableField<String> getTitle() {
        return title;
    }

    @Override
    public ObservableField<String> getSubtitle() {
        // This row has no subtitle, so callers of getSubtitle must handle a null return.
        return null;
    }

    @Override
    public ListRowType getType() {
        return ListRowType.HEADER;
    }

    @Override
    public void bind(ViewDataBinding binding) {
        // 30 is the generated data-binding id of the layout variable this model is bound to
        binding.setVariable(30, this);
    }

    @Override
    public boolean equals(Object o) {
        // The cast to OrderListHeaderViewModel runs only after super.equals returns true.
        return super.equals(o)
                && title.equals(((OrderListHeaderViewModel)o).title);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // For example, a parent hash of 7 and a title hash of 5 give 31 * 7 + 5 = 222.
        result = 31 * result + title.hashCode();
        return result;
    }
}
