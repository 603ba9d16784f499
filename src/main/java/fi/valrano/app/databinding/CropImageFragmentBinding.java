/*
 * Exposes the views of the image cropping screen (a rotate button, two guidelines, a title and a
 * CropImageView from the canhub cropper library) together with a Clearable view model. Callers get
 * an instance from inflate, which loads fragment_crop_image. The view references are final after
 * construction, and only the view model changes, through the abstract setter.
 */
package fi.valrano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.canhub.cropper.CropImageView;

import fi.valrano.app.giftcards2.Clearable;

public abstract class CropImageFragmentBinding extends ViewDataBinding {

    // variables
    public Clearable mViewModel;
    // views
    public final Button rotateButton;
    public final Guideline topGuideline;
    public final Guideline bottomGuideline;
    public final TextView titleText;
    public final CropImageView cropView;

    public CropImageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button rotateButton
        , Guideline topGuideline
        , Guideline bottomGuideline
        , TextView titleText
        , CropImageView cropView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rotateButton = rotateButton;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.titleText = titleText;
        this.cropView = cropView;
    }

    /**
     * Concrete subclasses decide how the view model is stored; getViewModel only returns
     * mViewModel, which is null until something assigns it.
     */
    public abstract void setViewModel(Clearable ViewModel);

    public Clearable getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates with the default binding component.
     */
    public static CropImageFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CropImageFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The result of inflateInternal is cast, so the layout's binding must be this type or a
        // subclass of it.
        return (CropImageFragmentBinding) ViewDataBinding.inflateInternal(inflater, fi.valrano.app.R.layout.fragment_crop_image, root, attachToRoot, bindingComponent);
    }
}
