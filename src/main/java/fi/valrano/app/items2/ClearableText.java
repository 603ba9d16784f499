/*
 * Holds a bindable text value that notifies data binding only when the text really changes, and is
 * cleared before listeners run when created as clearable.
 */
package fi.valrano.app.items2;

import android.text.TextUtils;

import fi.valrano.app.BR;
import fi.valrano.app.ui.viewmodel.BindableValue;

public abstract class ClearableText extends BindableValue {

    public String text;

    public boolean clearable;

    public ClearableText(String initialValue, boolean clearable) {
        this.text = initialValue;
        this.clearable = clearable;
    }

    @Override
    public void notifyListener() {
        // Clearing first means listeners always see null text; no text change is announced if it
        // was already null.
        if (isClearable()) {
            setText(null);
        }
        super.notifyListener();
    }

    public String getText() {
        return text;
    }

    public boolean isClearable() {
        return clearable;
    }

    public boolean setText(String text) {
        if (!TextUtils.equals(this.text, text)) {
            this.text = text;
            notifyPropertyChanged(BR.text);
        }
        return !TextUtils.isEmpty(this.text);
    }
}
