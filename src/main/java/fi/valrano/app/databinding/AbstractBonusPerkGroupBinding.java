/*
 * Base binding for a bonus perk group layout: keeps its view model in a public field and passes
 * construction straight through to ViewDataBinding.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.purchase.bonusperk.BonusPerkGroupViewModel;

public abstract class AbstractBonusPerkGroupBinding extends ViewDataBinding {
  public BonusPerkGroupViewModel viewModel;
  public AbstractBonusPerkGroupBinding(Object _bindingComponent, View _root, int localFieldCount
  ) {
    super(_bindingComponent, _root, localFieldCount);
  }
}
