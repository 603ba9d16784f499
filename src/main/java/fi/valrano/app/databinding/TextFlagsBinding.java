/*
 * Holds four icons and a container for a row of flags, and keeps three strings and two Boolean
 * flags in public fields with abstract setters, so a subclass decides which icon or text each
 * value drives.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class TextFlagsBinding extends ViewDataBinding {
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final ImageView iconFour;
    public final LinearLayout container;
    public String firstText;
    public String secondText;
    public String thirdText;
    /**
     * These are boxed Booleans, so each flag can be null as well as true or false; it is null
     * until its setter or a direct assignment sets it.
     */
    public Boolean flagOne;
    public Boolean flagTwo;

    public TextFlagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView iconOne, ImageView iconTwo, ImageView iconThree, ImageView iconFour,
        LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.container = container;
    }

    public abstract void setFirstText(String firstText);

    public abstract void setSecondText(String secondText);

    public abstract void setThirdText(String thirdText);

    public abstract void setFlagOne(Boolean flagOne);

    public abstract void setFlagTwo(Boolean flagTwo);
}
