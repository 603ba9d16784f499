/*
 * Adapts a compound button's checked-change callback to a shared CheckedListener and adds the
 * position fixed at construction. One listener can then serve many buttons and tell them apart by
 * position.
 */
package fi.valrano.app.callback;

import android.widget.CompoundButton;

public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {

    public final CheckedListener listener;
    public final int position;

    public CheckedChangeForwarder(CheckedListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The button and its new state are passed on unchanged; the stored position is the only
        // thing added.
        listener.onItemChecked(position, button, isChecked);
    }

    public interface CheckedListener {
        void onItemChecked(int position, CompoundButton button, boolean isChecked);
    }
}
