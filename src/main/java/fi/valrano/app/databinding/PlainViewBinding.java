/*
 * Minimal abstract binding that declares no views or variables and hands its constructor arguments
 * straight to ViewDataBinding.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainViewBinding extends ViewDataBinding {
  public PlainViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
