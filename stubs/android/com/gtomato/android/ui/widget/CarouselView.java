// Stand-in for gtomato's CarouselView (not served): a horizontal RecyclerView; the carousel's 3D look and endless wrap are not rebuilt.
package com.gtomato.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.gtomato.android.ui.transformer.b;

public class CarouselView extends RecyclerView {
    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /** Endless scrolling; accepted. */
    public void setInfinite(boolean infinite) {
    }

    /** How items are drawn around the centre; accepted. */
    public void setTransformer(b transformer) {
    }
}
