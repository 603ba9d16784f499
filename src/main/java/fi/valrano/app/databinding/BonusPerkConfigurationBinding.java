/*
 * Declares the view references and variables for a layout bound through Android data binding: one
 * RecyclerView, plus two variables, a fragment and a BonusPerkConfigurationViewModel. The
 * constructor passes the binding component, root view and observable slot count to ViewDataBinding
 * and keeps the list view, while setting either variable is left to a subclass.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.purchase.bonusperk.BonusPerkConfigurationViewModel;

public abstract class BonusPerkConfigurationBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;
  public fi.valrano.app.perks.BonusPerkConfigurationFragment mBonusPerkDetails;
  public BonusPerkConfigurationViewModel mBonusPerkViewModel;

  public BonusPerkConfigurationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setBonusPerkDetails(
      fi.valrano.app.perks.BonusPerkConfigurationFragment bonusPerkDetails);

  public abstract void setBonusPerkViewModel(
      BonusPerkConfigurationViewModel bonusPerkViewModel);
}
