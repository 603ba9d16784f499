/*
 * Abstract binding for the inner info bar that declares no view fields, only a nullable view model
 * and listener set through two abstract setters. PurchaseInfoBarBinding2 calls both setters during
 * its own pass whenever their bits are dirty.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.infobar.InfoBarListener;
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel;

public abstract class PurchaseInfoBarInnerBinding extends ViewDataBinding {

    @Nullable
    public PurchaseInfoBarViewModel model;
	@Nullable
	public InfoBarListener presenter;


	public PurchaseInfoBarInnerBinding(Object bindingComponent
            , View root
            , int localFieldCount) {
		super(bindingComponent, root, localFieldCount);
	}
	//getters and setters for the variables
	public abstract void setPresenter(@Nullable InfoBarListener Presenter);

	public abstract void setModel(@Nullable PurchaseInfoBarViewModel Model);

}
