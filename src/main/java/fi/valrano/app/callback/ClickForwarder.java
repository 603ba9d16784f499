/*
 * Adapts View clicks to a shared ClickListener and adds the index fixed at construction, so one
 * listener can tell which of several views was clicked.
 */
package fi.valrano.app.callback;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {

    public final ClickListener listener;
    public final int index;

    public ClickForwarder(ClickListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(index, view);
    }

    public interface ClickListener {
        void onItemClick(int index, View view);
    }

}
