/*
 * Base row holder that lets the adapter bind any info bar row type to an item view model.
 */
package fi.valrano.app.infobar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class InfoBarViewHolder extends RecyclerView.ViewHolder {
  public InfoBarViewHolder(final View view) {
    super(view);
  }

  public abstract void bind(InfoBarProductItemViewModel item);
}
