/*
 * A section header row for bound lists. The title is the base label and the subtitle is a separate
 * observable. It reports the HEADER row type, which PaymentMethodListFragment's adapter maps to
 * the group heading layout.
 */
package fi.valrano.app.cards;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableField;

import fi.valrano.app.items2.Headed;
import fi.valrano.app.listbinding.ListRowType;
import fi.valrano.app.util2.Nulls;

public final class HeaderItemModel extends ItemModel implements Headed
{

    public final ObservableField<String> subtitle;

    public HeaderItemModel(String title, String subtitle)
    {
        super(title);
        this.subtitle = new ObservableField<String>();

        // The field is created empty and then given the constructor's subtitle.
        getSubtitle().set(subtitle);
    }

    @Override
    public void bind(final ViewDataBinding binding)
    {
        binding.setVariable(30, this);
    }

    @Override
    public boolean isSameItem(ItemModel aItem)
    {
        if (this == aItem)
            return true;

        Class<? extends ItemModel> aClass = aItem.getClass();

        // The header class must match exactly, and the label is compared next. The subtitle is the
        // final test of identity.
        if (HeaderItemModel.class != aClass)
            return false;

        if (!super.isSameItem(aItem))
            return false;

        HeaderItemModel anotherModel = (HeaderItemModel) aItem;
        return Nulls.equalsSafe(this.subtitle.get(), anotherModel.subtitle.get());
    }

    @Override
    public ObservableField<String> getSubtitle()
    {
        return subtitle;
    }

    @Override
    public ObservableField<String> getTitle()
    {
        return getLabel();
    }

    @Override
    public ListRowType getType()
    {
        return ListRowType.HEADER;
    }
}
