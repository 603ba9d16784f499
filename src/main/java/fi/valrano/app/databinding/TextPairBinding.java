/*
 * Abstract binding that stores two text views, left and right, and declares no variables. Its
 * constructor only keeps the views and passes localFieldCount to ViewDataBinding.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {
	// view holders
    @NonNull
    public final android.widget.TextView leftText;
    @NonNull
    public final android.widget.TextView rightText;

	public TextPairBinding(Object bindingComponent
            , View root
            , int localFieldCount
            , TextView leftText
            , TextView rightText
    ) {
		super(bindingComponent, root, localFieldCount);
		this.leftText = leftText;
		this.rightText = rightText;
	}
}
