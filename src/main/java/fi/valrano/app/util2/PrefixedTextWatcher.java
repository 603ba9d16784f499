/*
 * Keeps a fixed prefix at the start of an EditText and copies the text, prefix included, into a
 * WatchedString. The text is saved before each edit. An edit that removes or alters the prefix is
 * undone by restoring that earlier text, or the bare prefix, before the value is pushed to the
 * target.
 */
package fi.valrano.app.util2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import fi.valrano.app.ui.viewmodel.WatchedString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrefixedTextWatcher implements TextWatcher
{
    public Logger logger = LoggerFactory.getLogger(PrefixedTextWatcher.class.getSimpleName());

    public String prefix;

    public EditText editText;

    public WatchedString target;

    public String previousText;

    /**
     * Set while the watcher rewrites the Editable itself, so the afterTextChanged call that the
     * rewrite triggers returns early instead of recursing.
     */
    public boolean updatingText;

    public PrefixedTextWatcher(String prefix, EditText editText, WatchedString target)
    {
        super();
        this.prefix = prefix;
        this.editText = editText;
        this.target = target;
        // set initial value
        if (this.target.getValue() == null || this.target.getValue().length() == 0)
        {
            logger.warn("Fixing target WatchedString value, as it was not set.");
            // Seeds a null or empty target with the prefix alone.
            this.target.setValue(this.prefix);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // Captured before every edit so afterTextChanged can roll back to it.
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        if (updatingText)
            return;
        else
        {
            if (!s.toString().startsWith(prefix))
            {
                updatingText = true;
                // E.g. with prefix 'ID-', deleting the '-' from 'ID-42' restores 'ID-42'; if the
                // saved text lacked the prefix, just 'ID-' is written.
                s.replace(0, s.length(),
                    previousText != null && previousText.startsWith(prefix) ? previousText : prefix); // force prefix to be shown if it went missing
                updatingText = false;
                if (s.length() < prefix.length())
                    System.err.println("ANDROID! WHY!");
                // after force-replacing prefix, also make sure user's selection is within the prefix + user-entered text
                editText.setSelection(Math.min(prefix.length(), s.length()));
            }
            // update the target value
            target.updateValue(s.toString(), false);
        }
    }
}
