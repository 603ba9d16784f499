/*
 * A minimal data-binding base for a layout that has one variable, mCardModel, and no view
 * references or abstract setters.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.items2.Headed;

public abstract class CardBinding extends ViewDataBinding {
  public Headed mCardModel;

  public CardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
