/*
 * Holds the observable values behind a purchase info bar: an icon, two texts, three boolean flags
 * and a fixed collapsible setting. The one-argument constructor starts every observable empty,
 * while the seven-argument one adopts given objects and is the one the parcel reader calls. The
 * Parceler annotation marks it for the wrapper that writes every field except changeRegistry.
 */
package fi.valrano.app.purchase.infobar;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import org.parceler.Parcel;

@Parcel
public class PurchaseInfoBarViewModel
{
    public final ObservableField primaryText;
    public final ObservableField secondaryText;
    public final boolean collapsible;
    public final ObservableBoolean extra;
    public final ObservableInt icon;
    public final ObservableBoolean leadingIcon;
    public final ObservableBoolean trailingIcon;
    /**
     * Transient and not parceled; a restored model gets a new empty list from this initializer,
     * which runs in both constructors.
     */
    public final transient ObservableArrayList changeRegistry = new ObservableArrayList();

    public PurchaseInfoBarViewModel(boolean collapsible)
    {
        icon = new ObservableInt();
        primaryText = new ObservableField();
        secondaryText = new ObservableField();
        leadingIcon = new ObservableBoolean();
        trailingIcon = new ObservableBoolean();
        this.collapsible = collapsible;
        extra = new ObservableBoolean();
    }

    /**
     * Arguments are kept as given, so a null primaryText or secondaryText stays null and the
     * parcel writer records it as absent.
     */
    public PurchaseInfoBarViewModel(ObservableInt icon, ObservableField primaryText, ObservableField secondaryText, ObservableBoolean leadingIcon, ObservableBoolean trailingIcon, boolean collapsible, ObservableBoolean extra)
    {
        this.icon = icon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.collapsible = collapsible;
        this.extra = extra;
    }

    public ObservableBoolean getExtra()
    { return extra; }

    public ObservableBoolean getLeadingIcon()
    { return leadingIcon; }

    public ObservableField getSecondaryText()
    { return secondaryText; }

    public boolean isCollapsible()
    { return collapsible; }

    public ObservableBoolean getTrailingIcon()
    { return trailingIcon; }

    public ObservableInt getIcon()
    { return icon; }

    public ObservableArrayList getChangeRegistry()
    { return changeRegistry; }

    public ObservableField getPrimaryText()
    { return primaryText; }
}
