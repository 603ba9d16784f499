/*
 * Header row for a bindable list: it reports the HEADER row type, exposes an observable title and
 * no subtitle, and sets itself on the row's data binding.
 */
package fi.valrano.app.countryselection;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableField;

import fi.valrano.app.items2.Headed;
import fi.valrano.app.listbinding.ListRowType;

public class HeaderItem extends ListItem implements Headed {

    public final ObservableField title = new ObservableField();

    public HeaderItem() {
        super();
    }

    @Override
    public void bind(ViewDataBinding binding) {
        // The whole item is set as the binding variable, so the binding reaches title through this
        // object.
        binding.setVariable(30, this);
    }

    @Override
    public ListRowType getType() {
        return ListRowType.HEADER;
    }

    @Override
    public ObservableField getTitle() {
        return title;
    }

    @Override
    public ObservableField getSubtitle() {
        // Headers have no subtitle, so callers get null and not an empty field.
        return null;
    }
}
