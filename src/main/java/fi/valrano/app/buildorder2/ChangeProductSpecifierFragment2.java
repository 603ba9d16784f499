/*
 * Fragment screen for changing a product specifier, built on BaseProductConfigFragment with a
 * ChangeProductSpecifierFragment as its controller. The controller arrives by injection in
 * onAttach. createAdapter then uses it both as the adapter's controller and as the source of the
 * option items in its view state. The title comes from a screen name, and the subtitle and
 * load-error text come from string resources.
 */
package fi.valrano.app.buildorder2;

import android.content.Context;
import android.view.LayoutInflater;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.di.ApplicationDependencies;
import fi.valrano.app.items.BaseProductConfigFragment;

public class ChangeProductSpecifierFragment2 extends BaseProductConfigFragment<ChangeProductSpecifierFragment> {

    public ChangeProductSpecifierFragment presenter;

    @Override
    public String getTitle() {
        return ScreenName.PURCHASE_CHANGE_PRODUCT_SPECIFIER.getDescription();
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs before injection. The context must be an ApplicationDependencies.Factory, or the
        // cast throws ClassCastException.
        super.onAttach(context);
        ((ApplicationDependencies.Factory) context).create().inject(this);
    }

    @Override
    public String getSubtitle() {
        return getContext().getString(R.string.purchase_buildorder_changeProductSpecifier_title);
    }

    @Override
    public String getErrorMessage() {
        return getContext().getString(R.string.purchase_buildorder_changeProductSpecifier_loadError);
    }

    @Override
    public ChangeProductSpecifierFragment getController2() {
        // Null until onAttach has run the injection.
        return presenter;
    }

    @Override
    public SpecifierAdapter createAdapter(LayoutInflater inflater) {
        final SpecifierAdapter adapter = new SpecifierAdapter(inflater, getController2());
        // The options are read once when the adapter is created. Later view state changes are not
        // pushed here.
        adapter.setItems(getController2().getViewState().getOptions());
        return adapter;
    }

}
