/*
 * Abstract data-binding holder pairing an icon image with a text label, with one nullable item
 * variable that a subclass updates through setItem.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.infobar.InfoBarProductItemViewModel;

public abstract class ImageTextBinding extends ViewDataBinding {
	// view holders
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView label;

	@Nullable
	public InfoBarProductItemViewModel item;


	/**
	 * Both views are fixed at construction, and only item can change afterwards, through the
	 * abstract setter.
	 */
	public ImageTextBinding(Object bindingComponent
            , View root
            , int localFieldCount
            , ImageView icon
            , TextView label) {
		super(bindingComponent, root, localFieldCount);
		this.icon = icon;
		this.label = label;
	}
	//getters and setters for the variables
	public abstract void setItem(@Nullable InfoBarProductItemViewModel Item);

}
