/*
 * Abstract data binding for a build order screen: it keeps references to a nested info bar
 * binding, two LinearLayouts and a RecyclerView, and it declares four bindable variables. A
 * concrete subclass passes in the views that are already inflated, and its setters decide how each
 * variable reaches those views.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.buildorder.PurchaseScreenBinding;
import fi.valrano.app.buildorder.ViewBinder;
import fi.valrano.app.infobar.InfoBarListener;

/**
 * toolbar is a nested PurchaseInfoBarBinding rather than a plain view. All four variables
 * are nullable, and subclasses implement their setters.
 */
public abstract class BuildOrderBinding extends ViewDataBinding {

    // views
    public final PurchaseInfoBarBinding toolbar;
    public final LinearLayout headerLayout;
    public final LinearLayout footerLayout;
    public final RecyclerView itemList;
    // variables
    @androidx.annotation.Nullable
    public InfoBarListener listener;
    @androidx.annotation.Nullable
    public PurchaseScreenBinding headerModel;
    @androidx.annotation.Nullable
    public ViewBinder summaryModel;
    @androidx.annotation.Nullable
    public String title;

    /**
     * The views are stored exactly as passed. headerLayout and footerLayout share a type, so
     * swapping those two arguments still compiles and silently exchanges them. _localFieldCount
     * tells ViewDataBinding how many observable slots the concrete binding will watch.
     */
    public BuildOrderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PurchaseInfoBarBinding toolbar, LinearLayout headerLayout, LinearLayout footerLayout, RecyclerView itemList
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.toolbar = toolbar;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.itemList = itemList;
    }

    public abstract void setHeaderModel(@androidx.annotation.Nullable PurchaseScreenBinding headerModel) ;
    public abstract void setTitle(@androidx.annotation.Nullable String title) ;
    public abstract void setSummaryModel(@androidx.annotation.Nullable ViewBinder summaryModel) ;
    public abstract void setListener(@androidx.annotation.Nullable InfoBarListener listener) ;

}
