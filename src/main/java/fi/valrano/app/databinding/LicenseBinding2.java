/*
 * Binds a license entry layout to a LicenseViewModel, filling a title, a subtitle and a
 * description text from three ObservableField values of the view model. Each field is watched
 * under its own local id. A change to one field sets one bit in mDirtyFlags, and executeBindings
 * then re-reads and rewrites only that text. A new view model or invalidateAll's bit 0x10
 * refreshes all three texts.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.ui.viewmodel.settings.LicenseViewModel;

public class LicenseBinding2 extends LicenseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final LinearLayout mboundView0;
    public final TextView mboundView1;
    public final TextView mboundView2;

    public LicenseBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public LicenseBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 covers three local observables, one per text field. descriptionText is slot 3 of
        // the four mapped views and is handed to the parent, which holds that reference.
        super(bindingComponent, root, 3
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (33 == variableId) {
            // 33 is the id that setViewModel notifies with. It is the only variable this layout
            // accepts, so any other id returns false.
            setViewModel((LicenseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(LicenseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the order of registration in executeBindings: 0 is the subtitle, 1 the
        // title and 2 the description. An unknown id returns false, telling the base class that
        // nothing here changed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubtitle((ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelDescription((ObservableField) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelSubtitle(ObservableField ViewModelSubtitle, int fieldId) {
        // 0 is the id that covers every property of the observable
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTitle(ObservableField ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelDescription(ObservableField ViewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitleGet = null;
        String viewModelDescriptionGet = null;
        ObservableField viewModelSubtitle = null;
        ObservableField viewModelTitle = null;
        ObservableField viewModelDescription = null;
        String viewModelSubtitleGet = null;
        LicenseViewModel viewModel = mViewModel;

        // 0x1f is every bit, so any pending change enters this block. Each inner mask then pairs
        // one field bit with the view model bit 0x8 and the invalidate bit 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x1 + 0x8 + 0x10, and the subtitle observable comes from getLibraryGroup.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getLibraryGroup();
                    }
                    updateRegistration(0, viewModelSubtitle);


                // A missing observable leaves the text null. The cast on get() assumes the field
                // holds a String and throws a ClassCastException otherwise.
                if (viewModelSubtitle != null) {
                    // read viewModel.subtitle::get
                    viewModelSubtitleGet = (String) viewModelSubtitle.get();
                }
            }
            // 0x1a is 0x2 + 0x8 + 0x10. For example, a title change alone gives flags 0x2, which
            // passes only this test, so only mboundView1 is rewritten.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getLibraryName();
                    }
                    updateRegistration(1, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title::get
                    viewModelTitleGet = (String) viewModelTitle.get();
                }
            }
            // 0x1c is 0x4 + 0x8 + 0x10, covering the description that is read through
            // getLibraryText.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.description
                        viewModelDescription = viewModel.getLibraryText();
                    }
                    updateRegistration(2, viewModelDescription);


                if (viewModelDescription != null) {
                    // read viewModel.description::get
                    viewModelDescriptionGet = (String) viewModelDescription.get();
                }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The title goes to mboundView1 and the subtitle to mboundView2, the reverse of their
            // local ids 1 and 0.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, viewModelDescriptionGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.subtitle
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.description
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
