/*
 * Binds an onboarding carousel screen: it wires a skip label's click to an OnboardingFragment and
 * drives the binding of an included page layout. There are no observables, so the only dirty bits
 * are 0x1 for a new fragment and 0x2 for a full rebind. setCarouselViewModel sets a bit and
 * requests a rebind, and executeBindings then installs or clears the listener and runs the
 * included page binding. hasPendingBindings and invalidateAll both reach into the included
 * binding, so it is refreshed together with this one.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import fi.valrano.app.R;
import fi.valrano.app.screens.OnboardingFragment;
import fi.valrano.app.ui.view.AspectRatioVideoView;

import me.relex.circleindicator.CircleIndicator3;

public class OnboardingBinding extends CarouselVideoBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The root at slot 0 contains one included fragment_onboarding_page layout, whose binding
        // lands in slot 2 of the bindings array.
        sIncludes.setIncludes(0, new String[]{"fragment_onboarding_page"}, new int[]{2}, new int[]{R.layout.fragment_onboarding_page});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vv_background, 3);
        sViewsWithIds.put(R.id.vp_onboarding_pager, 4);
        sViewsWithIds.put(R.id.cpi_onboarding_page_indicator, 5);
    }

    public final TextView actionLabel;
    public final FrameLayout backgroundLayout;
    public final AbstractOnboardingPageBinding pageBinding;
    public OnboardingClickListener clickListener;

    public OnboardingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public OnboardingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, so onFieldChange never has anything to handle; slots 3–5 are the
        // id-only video, pager and indicator views.
        super(bindingComponent, root, 0, (CircleIndicator3) bindings[5], (ViewPager2) bindings[4], (AspectRatioVideoView) bindings[3]);
        this.pageBinding = (AbstractOnboardingPageBinding) bindings[2];
        // Registers the included binding with this one as its container.
        setContainedBinding(this.pageBinding);
        this.backgroundLayout = (FrameLayout) bindings[0];
        this.backgroundLayout.setTag(null);
        this.actionLabel = (TextView) bindings[1];
        this.actionLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included page also counts, since this binding's executeBindings is
        // what runs it.
        if (pageBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        pageBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        fi.valrano.app.screens.OnboardingFragment carouselViewModel = this.mCarouselViewModel;
        android.view.View.OnClickListener carouselViewModelGetCallBKActionLabelKotlinFun = null;

        // 0x3 covers a new fragment (0x1) and a full rebind (0x2); a null fragment leaves the
        // listener null, which clears any earlier listener from actionLabel.
        if ((dirtyFlags & 0x3L) != 0) {
                if (carouselViewModel != null) {
                    // read carouselViewModel::onSkipClicked
                    carouselViewModelGetCallBKActionLabelKotlinFun = (((clickListener == null) ? (clickListener = new OnboardingClickListener()) : clickListener).bind(carouselViewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                actionLabel.setOnClickListener(carouselViewModelGetCallBKActionLabelKotlinFun);
        }
        // Runs the included page binding last, after this layout's own listener has been set.
        executeBindingsOn(pageBinding);
    }

    public static class OnboardingClickListener implements android.view.View.OnClickListener{
        public OnboardingFragment value;
        /**
         * Returns null for a null fragment so that no listener is installed; otherwise it returns
         * this same reused object.
         */
        public OnboardingClickListener bind(OnboardingFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSkipClicked(arg0); 
        }
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 25 is accepted here, for the OnboardingFragment; any other id returns false.
        if (25 == variableId) {
            setCarouselViewModel((fi.valrano.app.screens.OnboardingFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCarouselViewModel(fi.valrano.app.screens.OnboardingFragment CarouselViewModel) {
        this.mCarouselViewModel = CarouselViewModel;
        synchronized(this) {
            // 0x1 falls in the 0x3 mask, so the next pass rebuilds the skip listener.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
}
