package fi.valrano.app.countryselection;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.n;

import fi.valrano.app.items2.Headed;
import fi.valrano.app.listbinding.ListRowType;

public class HeaderItem extends ListItem implements Headed {

    public final n title = new n();

    public HeaderItem() {
        super();
    }

    @Override
    public void bind(ViewDataBinding binding) {
        // Binds under variable id 30. The id has to match the header row layout.
        binding.setVariable(30, this);
    }

    @Override
    public ListRowType getType() {
        return ListRowType.HEADER;
    }

    @Override
    public n getTitle() {
        return title;
    }

    @Override
    public n getSubtitle() {
        // Headers never have a subtitle, so callers receive null.
        return null;
    }
}
