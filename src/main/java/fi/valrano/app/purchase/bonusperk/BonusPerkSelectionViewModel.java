/*
 * Holds the observable state for the bonus perk selection screen: title, subtitle, info bar, a
 * visibility flag and a list of selected perks. It exposes them through the purchase screen
 * binding, which maps the subtitle to the primary binding and the title to the secondary binding.
 * The no-argument constructor builds empty observables, and the full constructor is used when
 * restoring from a parcel.
 */
package fi.valrano.app.purchase.bonusperk;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import fi.valrano.app.buildorder.PurchaseScreenBinding;
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel;

import org.parceler.Parcel;

@Parcel
public class BonusPerkSelectionViewModel implements PurchaseScreenBinding {

    public final ObservableField title;
    public final ObservableField subtitle;
    public final PurchaseInfoBarViewModel infoBar;
    public final ObservableBoolean visible;

    public final ObservableList selectedPerk;


    // -------------------------------------------------------------- Setup ---

    public BonusPerkSelectionViewModel() {
        // Raw observable fields start with no value until the screen sets them.
        this.title = new ObservableField();
        this.subtitle = new ObservableField();

        this.infoBar = new PurchaseInfoBarViewModel(true);

        this.visible = new ObservableBoolean();

        // A fresh observable list lets bound views react to perks being added or removed.
        this.selectedPerk = new ObservableArrayList();
    }


    // -------------------------------------------------------- Properties ---

    @Override
    public ObservableBoolean getRootBinding() { return this.visible; }

    @Override
    public ObservableField getPrimaryBinding() { return subtitle; }

    @Override
    public ObservableField getSecondaryBinding() { return this.title; }

    @Override
    public PurchaseInfoBarViewModel getInfoBarModel() { return this.infoBar; }

    public ObservableList getSelectedPerk() { return selectedPerk; }


    // ----------------------------------------------------------------------
    // Parcelation (For Parceler serialization)

    public BonusPerkSelectionViewModel(ObservableField title, ObservableField subtitle, PurchaseInfoBarViewModel infoBar, ObservableBoolean visible, ObservableList selectedPerk) {
        // Fields are stored exactly as passed, so a view model rebuilt from a parcel may hold a
        // null title or subtitle if it was written as absent.
        this.title = title;
        this.subtitle = subtitle;
        this.infoBar = infoBar;
        this.visible = visible;
        this.selectedPerk = selectedPerk;
    }
}
