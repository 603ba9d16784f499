/*
 * Title row for a bindable list: it reports the TITLE row type and forwards view clicks to an
 * optional listener, so the row can be bound before any handler is set.
 */
package fi.valrano.app.countryselection;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.listbinding.ListRowType;

public class TitleItem extends ListItem implements View.OnClickListener {

    public View.OnClickListener clickListener;

    public TitleItem() {
        super();
    }

    @Override
    public void bind(ViewDataBinding binding) {
        binding.setVariable(25, this);
    }

    @Override
    public ListRowType getType() {
        return ListRowType.TITLE;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a click is ignored.
        if (clickListener != null)
            clickListener.onClick(v);
    }
}
