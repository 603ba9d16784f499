/*
 * Abstract binding base for the link button layout. It keeps a LinkItem target and a
 * LinkViewHolder action set through abstract setters, and its two static inflate methods create
 * the binding. The three-argument form supplies the default binding component and delegates to the
 * four-argument form.
 */
package fi.valrano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.R;
import fi.valrano.app.items.LinkItem;
import fi.valrano.app.items.LinkViewHolder;

public abstract class ViewLinkButtonBinding extends ViewDataBinding {

    public LinkItem linkTarget;

    public LinkViewHolder linkAction;

    public ViewLinkButtonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setLinkTarget(LinkItem linkTarget);

    public abstract void setLinkAction(LinkViewHolder linkAction);

    /**
     * Returns the stored target; no getter is declared for linkAction.
     */
    public LinkItem getLinkTarget() {
        return linkTarget;
    }

    public static ViewLinkButtonBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // The binding is inflated with the default component
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewLinkButtonBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // Inflates the link button layout through the data-binding library and casts the result,
        // so a layout bound to another class throws ClassCastException here.
        return (ViewLinkButtonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_link_button, root,
                attachToRoot, component);
    }

}
