/*
 * Product-configuration screen that lists child product options through a ChildProductAdapter. The
 * view state's options feed the adapter, and row selections go back to the injected presenter.
 */
package fi.valrano.app.buildorder2;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.di.ApplicationDependencies;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.items.BaseProductConfigFragment;

public class ChangeProductChildFragment2
	extends BaseProductConfigFragment<ChangeProductChildFragment>
{
	/**
	 * Both fields are package-private so that FragmentInjector can set them during injection in
	 * onAttach. createAdapter reads both, so they must be set before it is called.
	 */
	ProductImageLoader imageTracker;
	ChangeProductChildFragment presenter;

	@Override
	public ChildProductAdapter createAdapter(final LayoutInflater inflater)
	{
		final ChildProductAdapter adapter = new ChildProductAdapter(inflater, imageTracker);
		adapter.setObservableList(getController2().getViewState().getOptions());
		adapter.setSelectionListener(getController2());
		return adapter;
	}

	@Override
	public ChangeProductChildFragment getController2()
	{
		return presenter;
	}

	@Nullable
	@Override
	public String getTitle()
	{
		return ScreenName.PURCHASE_CHANGE_PRODUCT_CHILD.getDescription();
	}

	@Override
	public String getSubtitle()
	{
		return getContext().getString(R.string.purchase_buildorder_changeProductChild_title);
	}

	@Override
	public String getErrorMessage()
	{
		return getContext().getString(R.string.generic_loading_failed);
	}

	@Override
	public void onAttach(final Context context)
	{
		// The host Context must implement ApplicationDependencies.Factory, or the cast below
		// throws ClassCastException.
		super.onAttach(context);
        ((ApplicationDependencies.Factory)context).create().inject(this);
	}
}
