/*
 * Builds the dashboard binding from an inflated root. The static tables tell mapBindings which
 * view goes in which slot, and the constructor casts those slots into the typed fields. The
 * setters then push each model straight into views instead of waiting for a binding pass: the
 * details model wires the two click handlers, and the header and footer models are forwarded to
 * the included banner binding.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.R;
import fi.valrano.app.dialog2.DialogActionListener;
import fi.valrano.app.items2.ObservableState;
import fi.valrano.app.personnel.PersonnelNumberHolder;
import fi.valrano.app.screens.DashboardFragment;
import fi.valrano.app.ui.view.ObservableScrollView;
import fi.valrano.app.util.ScrollDrawable;

/**
 * The binding the mapper builds for fragment_dashboard. Its views are found by id; the four models
 * are held for the fragment, which fills the content itself.
 */
public class FragmentDashboardBindingImpl extends FragmentDashboardBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slots 0, 8 and 9 are filled without an
     * id entry, so the ids here cover slots 1 to 7 and 10.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);

    static {
        // the banner is included in the scrolling column (slot 8) and bound at slot 9
        sIncludes.setIncludes(8, new String[] {"view_notification_banner"}, new int[] {9}, new int[] {R.layout.view_notification_banner});
        sViewsWithIds.put(R.id.ib_dashboard_close, 1);
        sViewsWithIds.put(R.id.layout_dashboard_toolbar, 2);
        sViewsWithIds.put(R.id.layout_logo, 3);
        sViewsWithIds.put(R.id.ll_content, 4);
        sViewsWithIds.put(R.id.sd_dashboard, 5);
        sViewsWithIds.put(R.id.sv_content, 6);
        sViewsWithIds.put(R.id.tv_dashboard_title, 7);
        sViewsWithIds.put(R.id.btn_dashboard_club_code, 10);
    }

    public FragmentDashboardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks for 11 slots, one more than the highest index used (10); a smaller count would
        // leave the club code button out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentDashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so the base class tracks no observable fields, and each
        // setter below updates its views itself.
        super(bindingComponent, root, 0, (ImageButton) bindings[1], (LinearLayout) bindings[2], (View) bindings[3],
                (LinearLayout) bindings[4], (ScrollDrawable) bindings[5], (ObservableScrollView) bindings[6],
                (TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        ((View) bindings[8]).setTag(null);
        this.notificationBanner = (ImageButtonRowBinding) bindings[9];
        this.clubCodeButton = (Button) bindings[10];
        setRootTag(root);
    }

    public final ImageButtonRowBinding notificationBanner;
    public final Button clubCodeButton;

    @Override
    public void setDetailsViewModel(@Nullable DashboardFragment detailsViewModel) {
        mDetailsViewModel = detailsViewModel;
        // Passing null removes both listeners, so clearing the model stops clicks from reaching
        // the old fragment; a non-null model has its methods bound as the listeners.
        closeButton.setOnClickListener(detailsViewModel == null ? null : detailsViewModel::onNavigateClick);
        clubCodeButton.setOnClickListener(detailsViewModel == null ? null : detailsViewModel::onClubIdentifierClick);
    }

    @Override
    public void setPriceModel(@Nullable PersonnelNumberHolder priceModel) {
        // Only stored; no view in this class reads the price model.
        mPriceModel = priceModel;
    }

    @Override
    public void setHeaderModel(@Nullable ObservableState headerModel) {
        mHeaderModel = headerModel;
        // Forwarded to the banner's setSelectedOption, so the banner gets the same value, null
        // included.
        notificationBanner.setSelectedOption(headerModel);
    }

    @Override
    public void setFooterModel(@Nullable DialogActionListener footerModel) {
        mFooterModel = footerModel;
        notificationBanner.setDetailItem(footerModel);
    }
}
