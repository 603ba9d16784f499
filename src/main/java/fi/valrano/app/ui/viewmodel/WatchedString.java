package fi.valrano.app.ui.viewmodel;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.Observable;

import fi.valrano.app.BR;
import fi.valrano.app.R;
import fi.valrano.app.items2.ClearableText;
import fi.valrano.app.items2.WeakOwnerCallback;
import fi.valrano.app.util2.Assert;

import kotlin.jvm.functions.Function4;

import org.parceler.Parcel;

/**
 * String value that can be bound to a text view in both directions.
 */
@Parcel
public class WatchedString extends ClearableText
{
    /**
     * Not parceled. Every constructor installs a fresh ValueWatcher, so a watcher set through
     * setTextWatcher is gone after a parcel round trip.
     */
    public transient TextWatcher textWatcher;
    /**
     * Optional input filter, called as (text, start, before, count). It is not parceled, so it is
     * null after restoring.
     */
    public transient Function4 filter;

    public WatchedString()
    {
        // Starts with a null value, a null sub text and removable set to true.
        this(null);
    }

    public static String textOf(final WatchedString wrapper)
    {
        return wrapper.getValue();
    }

    public static Function4 filterOf(final WatchedString wrapper)
    {
        return wrapper.filter;
    }

    /**
     * Binds the text view to the watched string in both directions.
     */
    public static void bind(TextView txt, WatchedString wrapper)
    {
        // A null wrapper leaves the view untouched.
        if (wrapper == null)
        {
            return;
        }

        // The tag holds the wrapper the view is wired to, so the watcher and the callback are
        // attached once per view and wrapper however often binding runs.
        final Object bound = txt.getTag(R.id.dataBound);
        if (bound != wrapper)
        {
            txt.setTag(R.id.dataBound, wrapper);
            // Edits in the field update the value
            if (txt instanceof EditText)
            {
                if (bound instanceof WatchedString)
                {
                    txt.removeTextChangedListener(((WatchedString) bound).textWatcher);
                }
                txt.addTextChangedListener(wrapper.textWatcher);
            }
            // Value changes update the field
            wrapper.addOnPropertyChangedCallback(new WeakOwnerCallback<TextView, WatchedString>(txt, wrapper)
            {
                @Override
                public void onChanged(Observable sender, int i, TextView o)
                {
                    // Property id notified by notifyValueChanged()
                    if (i == 62 && o.getTag(R.id.dataBound) == wrapper)
                    {
                        o.setText(textOf(wrapper));
                    }
                }
            });
        }
        // this needs to be done always
        final CharSequence currentText = textOf(wrapper);
        // Equal text skips setText, which would fire the text watcher again and move the cursor.
        if (!TextUtils.equals(txt.getText().toString(), currentText))
        {
            txt.setText(currentText);
        }
    }

    /**
     * Uses "" rather than null, so clearing a null value still counts as a change and updates the
     * view.
     */
    public void clear()
    {
        setValue("");
    }

    @Override
    public String getValue()
    {
        // The value field must hold a String or null, or this cast throws.
        return (String) value;
    }

    public boolean isEmpty()
    {
        // True for both null and "".
        return TextUtils.isEmpty(this.getValue());
    }

    public void setFilter(Function4 newFilter)
    {
        filter = newFilter;
    }

    public void setValue(final String newValue)
    {
        this.updateValue(newValue, true);
    }

    public WatchedString(String initialValue, String subText, boolean isRemovable)
    {
        super(subText, isRemovable);
        ValueWatcher watcher = new ValueWatcher();
        textWatcher = watcher;
        // Assigned directly rather than through updateValue, so no listener or view is notified
        // during construction.
        this.value = initialValue;
        watcher.setOwner(this);
    }

    public WatchedString(String initialValue)
    {
        this(initialValue, null, true);
    }

    @Override
    public String toString()
    {
        return this.getValue();
    }

    public void setTextWatcher(final TextWatcher newTextWatcher) {
        this.textWatcher = newTextWatcher;
    }

    public static class ValueWatcher implements TextWatcher
    {
        /**
         * Recorded by onTextChanged because afterTextChanged only receives the edited text, not
         * the range of the edit.
         */
        public int start = 0;
        public int before = 0;
        public int count = 0;
        public WatchedString owner;

        public void setOwner(final WatchedString owner)
        {
            this.owner = owner;
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
        {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
        {
            this.start = start;
            this.before = before;
            this.count = count;
        }

        @Override
        public void afterTextChanged(final Editable s)
        {

            // Without an owner the edit is dropped and nothing is stored.
            if (!Assert.checkMessage(owner != null, "WatchedString has not been set for the watcher"))
            {
                return;
            }

            // Emptiness before the edit. It is compared with the emptiness after the value is
            // stored.
            boolean changed = owner.isEmpty();

            Function4 filter = filterOf(owner);

            if (filterOf(owner) != null)
            {
                // Filter returns null if the input is ok. Else it returns the correct left hand side
                // value.
                CharSequence filtered = (CharSequence) filter.invoke(s, start, before, count);
                // Replacing the text fires this watcher again. The filtered text is stored on that
                // nested pass, so this pass must stop here.
                if ((filtered != null) && !s.toString().equals(String.valueOf(filtered)))
                {
                    s.replace(0, s.length(), filtered);
                    return;
                }
            }

            // Set current value
            owner.updateValue(s.toString(), false);

            // Notify when the emptiness of the value has changed.
            if (changed != owner.isEmpty())
            {
                // The value was stored with view notification off, since the field already shows
                // it. Only a change in emptiness is announced.
                owner.notifyPropertyChanged(BR.empty);
            }
        }
    }
}
