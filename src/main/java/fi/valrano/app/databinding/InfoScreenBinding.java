/*
 * Drives an info screen from three variables. A SessionViewModel item's loggedIn flag chooses
 * which grid is visible, a title string is shown in versionTextView, and a SettingsFragment
 * viewModel supplies the click handlers. setItem registers the item as observed field 0 so that
 * its change notifications reach onItemChanged. The setters and that callback set dirty bits, and
 * executeBindings reads and clears them under the lock and updates only the matching views.
 * actionButton uses a ClickForwarder, built in the constructor, that calls onItemClick, while five
 * reusable listener objects bound to the viewModel serve the other buttons.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.R;

public class InfoScreenBinding extends ProductGridBinding implements fi.valrano.app.callback.ClickForwarder.ClickListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 9 to 11 are views found by their ids rather than by binding expressions.
        sViewsWithIds.put(R.id.ll_link_container, 9);
        sViewsWithIds.put(R.id.tv_promotion, 10);
        sViewsWithIds.put(R.id.tv_version_number, 11);
    }
    // views
    public final android.widget.FrameLayout rootLayout;
    public final android.widget.Button actionButton;
    public final android.widget.ImageButton callButton;
    public final android.widget.ImageButton shareButton;
    public final android.widget.ImageButton mailButton;
    public final android.widget.TextView versionTextView;
    // listeners
    public ContactClickListener contactListener;
    public TermsClickListener termsListener;
    public PrivacyClickListener privacyListener;
    public LicensesClickListener licensesListener;
    public ReviewClickListener reviewListener;
    /**
     * Created once with id 1. Because onItemClick reads this.viewModel at click time, this
     * listener needs no rebinding when the viewModel changes and is attached only on a full
     * refresh.
     */
    public final android.view.View.OnClickListener mCallback1;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x10. The bits are 0x1
     * item, 0x2 title, 0x4 viewModel, 0x8 item property 4 and 0x10 refresh.
     */
    public long dirtyFlags = -1L;
    public InfoScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Twelve slots, 0 to 11, covering the root, the grids, the buttons and the text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public InfoScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed-field slots, used by the item on local field id 0.
        super(bindingComponent, root, 1
                , (androidx.gridlayout.widget.GridLayout) bindings[1]
                , (androidx.gridlayout.widget.GridLayout) bindings[3]
                , (android.widget.ImageButton) bindings[7]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                );
        this.gridTop.setTag(null);
        this.gridBottom.setTag(null);
        this.closeButton.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton = (android.widget.Button) bindings[2];
        this.actionButton.setTag(null);
        this.callButton = (android.widget.ImageButton) bindings[4];
        this.callButton.setTag(null);
        this.shareButton = (android.widget.ImageButton) bindings[5];
        this.shareButton.setTag(null);
        this.mailButton = (android.widget.ImageButton) bindings[6];
        this.mailButton.setTag(null);
        this.versionTextView = (android.widget.TextView) bindings[8];
        this.versionTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new fi.valrano.app.callback.ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 49, 27 and 26 are accepted, and anything else returns false.
        if (49 == variableId) {
            setItem((fi.valrano.app.session.SessionViewModel) variable);
        }
        else if (27 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (26 == variableId) {
            setViewModel((fi.valrano.app.settings2.SettingsFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(fi.valrano.app.session.SessionViewModel Item) {
        // Moves the observer from the previous item to the new one, so the item's own
        // notifications trigger onItemChanged.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setViewModel(fi.valrano.app.settings2.SettingsFragment ViewModel) {
        // The viewModel is stored but not observed, so only a new setViewModel call refreshes the
        // listeners.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setTitle(java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChanged((fi.valrano.app.session.SessionViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0, meaning all properties changed, sets 0x1. Field id 4 sets 0x8. Both fall inside
     * the 0x19 mask that recomputes the grid visibility, and other ids return false.
     */
    public final boolean onItemChanged(fi.valrano.app.session.SessionViewModel Item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 4) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        fi.valrano.app.session.SessionViewModel item = this.item;
        java.lang.String title = this.title;
        fi.valrano.app.settings2.SettingsFragment viewModel = this.viewModel;
        boolean itemLoggedIn = false;
        int loggedInVisibility = 0;
        int loggedOutVisibility = 0;

        // 0x19 is item 0x1, item property 0x8 and refresh 0x10. A null item leaves loggedIn false,
        // so the logged-out grid and the button are shown. With loggedIn true, loggedInVisibility
        // is 0 and loggedOutVisibility is 8.
        if ((dirtyFlags & 0x19L) != 0) {



                if (item != null) {
                    // read item.loggedIn
                    itemLoggedIn = item.isLoggedIn();
                }
            if((dirtyFlags & 0x19L) != 0) {
                if(itemLoggedIn) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x20L;
                }
            }
                // read item.loggedIn ? true : false
                loggedInVisibility = ((itemLoggedIn) ? (true) : (false)) ? 0 : 8;
                // read item.loggedIn ? false : true
                loggedOutVisibility = ((itemLoggedIn) ? (false) : (true)) ? 0 : 8;
        }
        fi.valrano.app.databinding.InfoScreenBinding.ContactClickListener viewModelOnFirstLinkClickedAndroidViewViewOnClickListener = null;
        fi.valrano.app.databinding.InfoScreenBinding.TermsClickListener viewModelOnSecondLinkClickedAndroidViewViewOnClickListener = null;
        fi.valrano.app.databinding.InfoScreenBinding.PrivacyClickListener viewModelOnMailLinkClickedAndroidViewViewOnClickListener = null;
        fi.valrano.app.databinding.InfoScreenBinding.LicensesClickListener viewModelOnThirdLinkClickedAndroidViewViewOnClickListener = null;
        fi.valrano.app.databinding.InfoScreenBinding.ReviewClickListener viewModelOnFourthLinkClickedAndroidViewViewOnClickListener = null;

        // 0x14 is viewModel 0x4 plus refresh 0x10, so title and item changes never rebuild the
        // listeners.
        if ((dirtyFlags & 0x14L) != 0) {



                // With a null viewModel all five listeners stay null, which removes the handlers
                // from the five views below.
                if (viewModel != null) {
                    // read (viewModel::onFirstLinkClicked)
                    viewModelOnFirstLinkClickedAndroidViewViewOnClickListener = (((contactListener == null) ? (contactListener = new ContactClickListener()) : contactListener).bind(viewModel));
                    // read (viewModel::onSecondLinkClicked)
                    viewModelOnSecondLinkClickedAndroidViewViewOnClickListener = (((termsListener == null) ? (termsListener = new TermsClickListener()) : termsListener).bind(viewModel));
                    // read (viewModel::onMailLinkClicked)
                    viewModelOnMailLinkClickedAndroidViewViewOnClickListener = (((privacyListener == null) ? (privacyListener = new PrivacyClickListener()) : privacyListener).bind(viewModel));
                    // read (viewModel::onThirdLinkClicked)
                    viewModelOnThirdLinkClickedAndroidViewViewOnClickListener = (((licensesListener == null) ? (licensesListener = new LicensesClickListener()) : licensesListener).bind(viewModel));
                    // read (viewModel::onFourthLinkClicked)
                    viewModelOnFourthLinkClickedAndroidViewViewOnClickListener = (((reviewListener == null) ? (reviewListener = new ReviewClickListener()) : reviewListener).bind(viewModel));
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // 0 is View.VISIBLE and 8 is View.GONE, so exactly one of the two grids is shown; the
            // log-in button goes with the logged-out one.
            this.gridTop.setVisibility(loggedOutVisibility);
            this.actionButton.setVisibility(loggedOutVisibility);
            this.gridBottom.setVisibility(loggedInVisibility);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.closeButton.setOnClickListener(viewModelOnThirdLinkClickedAndroidViewViewOnClickListener);
            this.callButton.setOnClickListener(viewModelOnFirstLinkClickedAndroidViewViewOnClickListener);
            this.shareButton.setOnClickListener(viewModelOnSecondLinkClickedAndroidViewViewOnClickListener);
            this.mailButton.setOnClickListener(viewModelOnFourthLinkClickedAndroidViewViewOnClickListener);
            this.versionTextView.setOnClickListener(viewModelOnMailLinkClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.actionButton.setOnClickListener(mCallback1);
        }
        // 0x12 is title 0x2 plus refresh 0x10, and a null title clears the text.
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionTextView, title);
        }
    }
    // Listener Stub Implementations
    public static class ContactClickListener implements View.OnClickListener{
        public fi.valrano.app.settings2.SettingsFragment value;
        /**
         * Each of the five listener classes reuses one instance per binding. Returning null for a
         * null viewModel lets the caller clear the handler.
         */
        public ContactClickListener bind(fi.valrano.app.settings2.SettingsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to onFirstLinkClicked.
            this.value.onFirstLinkClicked(arg0); 
        }
    }
    public static class TermsClickListener implements View.OnClickListener{
        public fi.valrano.app.settings2.SettingsFragment value;
        public TermsClickListener bind(fi.valrano.app.settings2.SettingsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to onSecondLinkClicked.
            this.value.onSecondLinkClicked(arg0); 
        }
    }
    public static class PrivacyClickListener implements View.OnClickListener{
        public fi.valrano.app.settings2.SettingsFragment value;
        public PrivacyClickListener bind(fi.valrano.app.settings2.SettingsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to onMailLinkClicked.
            this.value.onMailLinkClicked(arg0); 
        }
    }
    public static class LicensesClickListener implements View.OnClickListener{
        public fi.valrano.app.settings2.SettingsFragment value;
        public LicensesClickListener bind(fi.valrano.app.settings2.SettingsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to onThirdLinkClicked.
            this.value.onThirdLinkClicked(arg0); 
        }
    }
    public static class ReviewClickListener implements View.OnClickListener{
        public fi.valrano.app.settings2.SettingsFragment value;
        public ReviewClickListener bind(fi.valrano.app.settings2.SettingsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to onFourthLinkClicked.
            this.value.onFourthLinkClicked(arg0); 
        }
    }
    // Callback implementation stubs
    @Override
    public final void onItemClick(int id, View view) {
            // The callback id and view are not used. The viewModel is read when the click happens,
            // so a null viewModel makes the tap do nothing.
            fi.valrano.app.settings2.SettingsFragment viewModel = this.viewModel;
            boolean viewModelNotNull = viewModel != null;
            if (viewModelNotNull) {
                viewModel.onAuthenticateClicked();
            }
    }

}
