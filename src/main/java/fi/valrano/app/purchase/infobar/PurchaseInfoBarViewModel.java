package fi.valrano.app.purchase.infobar;

import androidx.databinding.k;
import androidx.databinding.l;
import androidx.databinding.ObservableField;
import androidx.databinding.o;

import org.parceler.Parcel;

/**
 * Parcelled through PurchaseInfoBarViewModel$$Parcelable. changeRegistry is never written there,
 * so each instance, including a rebuilt one, gets a new one.
 */
@Parcel
public class PurchaseInfoBarViewModel
{
    public final ObservableField primaryText;
    public final ObservableField secondaryText;
    public final boolean collapsible;
    public final l extra;
    public final o icon;
    public final l leadingIcon;
    public final l trailingIcon;
    public final transient k changeRegistry = new k();

    public PurchaseInfoBarViewModel(boolean collapsible)
    {
        icon = new o();
        primaryText = new ObservableField();
        secondaryText = new ObservableField();
        leadingIcon = new l();
        trailingIcon = new l();
        this.collapsible = collapsible;
        extra = new l();
    }

    /**
     * Used by the Parcelable wrapper. Arguments are stored as given, so a null text stays null.
     */
    public PurchaseInfoBarViewModel(o icon, ObservableField primaryText, ObservableField secondaryText, l leadingIcon, l trailingIcon, boolean collapsible, l extra)
    {
        this.icon = icon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.collapsible = collapsible;
        this.extra = extra;
    }

    public l getExtra()
    { return extra; }

    public l getLeadingIcon()
    { return leadingIcon; }

    public ObservableField getSecondaryText()
    { return secondaryText; }

    public boolean isCollapsible()
    { return collapsible; }

    public l getTrailingIcon()
    { return trailingIcon; }

    public o getIcon()
    { return icon; }

    public k getChangeRegistry()
    { return changeRegistry; }

    public ObservableField getPrimaryText()
    { return primaryText; }
}
