/*
 * Abstract binding with no view fields of its own. It carries a SessionViewModel model and a
 * ClubInfoFragment presenter, each stored by a subclass setter and null until then.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.clubs.ClubInfoFragment;
import fi.valrano.app.session.SessionViewModel;

public abstract class SimpleBinding extends ViewDataBinding {

    public SessionViewModel mModel;
    public ClubInfoFragment mPresenter;

    public SimpleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(SessionViewModel model);

    public abstract void setPresenter(ClubInfoFragment presenter);
}
