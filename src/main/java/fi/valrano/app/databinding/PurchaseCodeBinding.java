/*
 * Abstract data-binding holder for a code screen: a scroll view, a linear container, code and hint
 * texts, and a nested binding for the shared code view. It carries four nullable variables, but
 * only the redeem-info state and the purchase-info listener have abstract setters declared here.
 * The handler fragment and the view model are plain public fields.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.dialog2.DialogActionListener;
import fi.valrano.app.items2.ObservableState;
import fi.valrano.app.purchase.code.PurchaseCodeViewModel;
import fi.valrano.app.screens.PurchaseCodeBaseFragment;

/**
 * Base for the purchase code screen. includeCodeViewCommon is a nested PurchaseCodeBinding3 rather than a plain
 * view.
 */
public abstract class PurchaseCodeBinding extends ViewDataBinding {
	// view holders
	@NonNull
	public final PurchaseCodeBinding3 includeCodeViewCommon;
	@NonNull
	public final LinearLayout container;
	@NonNull
	public final ScrollView scrollView;
	@NonNull
	public final TextView codeText;
	@NonNull
	public final TextView hintText;

	@Nullable
	public PurchaseCodeBaseFragment codeHandler;
	@Nullable
	public PurchaseCodeViewModel viewModel;
	@Nullable
	public ObservableState redeemInfo;
	@Nullable
	public DialogActionListener purchaseInfo;


	/**
	 * The nested binding arrives already created, so this constructor only stores references, and
	 * localFieldCount goes to ViewDataBinding unchanged.
	 */
	public PurchaseCodeBinding(Object bindingComponent
			, View root
			, int localFieldCount
			, PurchaseCodeBinding3 includeCodeViewCommon
			, LinearLayout container
			, ScrollView scrollView
			, TextView codeText
			, TextView hintText) {
		super(bindingComponent, root, localFieldCount);
		this.includeCodeViewCommon = includeCodeViewCommon;
		this.container = container;
		this.scrollView = scrollView;
		this.codeText = codeText;
		this.hintText = hintText;
	}

	//getters and setters for the variables
	public abstract void setRedeemInfo(@Nullable ObservableState RedeemInfo);

	/**
	 * Subclasses decide how each setter marks its variable dirty and schedules a rebind.
	 */
	public abstract void setPurchaseInfo(@Nullable DialogActionListener PurchaseInfo);

}
