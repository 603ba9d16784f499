/*
 * Base for RecyclerView holders that are filled from a TypedItem with a ProductImageLoader;
 * subclasses cast the item to the model type they expect.
 */
package fi.valrano.app.banner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.parcel.TypedItem;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(TypedItem baseItemViewModel, ProductImageLoader imageLoader);
}
