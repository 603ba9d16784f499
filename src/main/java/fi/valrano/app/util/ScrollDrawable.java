/*
 * Paints a tint over this view's padded content area that follows the vertical scroll of a
 * RecyclerView found by id in the parent during layout. Attributes are read once in the
 * constructor. onLayout finds the RecyclerView and registers scrollListener. The listener adds
 * each dy to scrollOffset, clamps it to the range from getMaxScroll, and invalidates. onDraw then
 * either fills the content with a color blended by offset (mode 2) or slides a gradient taller
 * than the view. Only scrollOffset is saved and restored, through ScrollState.
 */
package fi.valrano.app.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.AppStyleables;

/**
 *
 * A simple overlay {@link android.view.View} that changes its tint (opaque color overlay) with RecyclerView's scroll offset.
 */
public class ScrollDrawable extends View
{
    /**
     * endColor defaults to a translucent black and startColor to endColor at alpha 0, so by
     * default the overlay goes from transparent to that shade.
     */
    public int startColor, endColor;
    public int mode;
    public int fadeDistance;
    /**
     * Height of the gradient as a multiple of the content height. The default 2 makes it twice as
     * tall, so it can travel maxOffset pixels.
     */
    public float contentRatio;
    /**
     * Reciprocal of the speed attribute, or 0 for a near-zero speed. For example, speed 2 gives
     * 0.5, so the gradient moves half a pixel per scrolled pixel.
     */
    public float offsetScale;
    public int recyclerViewId;
    public int offsetBias;
    public Drawable gradient;
    public boolean listenerAttached;

    /**
     * Null means not yet computed; onLayout clears it when the layout changes.
     */
    public Integer cachedMaxScroll;
    public RecyclerView recyclerView;

    /**
     * False until updateBounds runs and reset on layout change, so onDraw recomputes the sizes
     * lazily.
     */
    public boolean boundsValid;
    public int contentWidth, contentHeight, contentLeft, contentTop, maxOffset;

    /**
     * Accumulated vertical scroll, kept between 0 and getMaxScroll by the listener.
     */
    public int scrollOffset;

    /**
     * Linear interpolation truncated to int; relT 0 gives start and 1 gives end. For example,
     * start 0, end 196 and relT 0.5 give 98.
     */
    public static int lerpChannel(int start, int end, float relT)
    {
        return (int)((1-relT) * start + relT * end);
    }

    public static int blendColor(int start, int end, float relT)
    {
        return Color.argb(
            lerpChannel(Color.alpha(start), Color.alpha(end), relT),
            lerpChannel(Color.red(start), Color.red(end), relT),
            lerpChannel(Color.green(start), Color.green(end), relT),
            lerpChannel(Color.blue(start), Color.blue(end), relT)
        );
    }

    public static int withAlpha(int alpha, int color)
    {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static float clamp(float value, float min, float max)
    {
        return Math.max(Math.min(value, max), min);
    }

    /**
     * Estimates the scroll range as if every item were as tall as the first attached child. For
     * example, 20 items of 100 px in a 450 px list fit 4, giving (20-4)*100 = 1600. The early
     * returns of 0 are not cached, so later calls retry. recyclerView must already be set, which
     * onLayout does before the listener can run.
     */
    public int getMaxScroll()
    {
        if (cachedMaxScroll != null)
        {
            return cachedMaxScroll;
        }

        if (recyclerView.getAdapter() == null)
        {
            return 0;
        }

        int count = recyclerView.getAdapter().getItemCount();
        if (count > 0)
        {
            View item = recyclerView.getChildAt(0);
            if (item == null)
            {
                return 0;
            }

            int itemHeight = item.getHeight();
            if (itemHeight <= 0)
            {
                return 0;
            }

            int itemsFit = recyclerView.getHeight() / itemHeight;
            // When the count equals the number that fit, the code falls through and caches a range
            // of 0.
            if (count < itemsFit)
            {
                return 0;
            }

            return cachedMaxScroll = (count - itemsFit) * itemHeight;
        }

        return 0;
    }

    public final void readAttributes(AttributeSet attrs, int defStyleAttr)
    {
        TypedArray attributeArray = getContext().obtainStyledAttributes(attrs, AppStyleables.scrollDrawableAttrs, defStyleAttr, 0);
        //Mode 1 scrolls a gradient, mode 2 fades between the start and end colors.
        mode = attributeArray.getInt(4, 1);
        endColor = attributeArray.getColor(6, Color.argb(196, 0, 0, 0));
        startColor = attributeArray.getColor(3, withAlpha(0, endColor));
        contentRatio = attributeArray.getFloat(1, 2f);
        recyclerViewId = attributeArray.getResourceId(8, 0);
        offsetBias = attributeArray.getInteger(2, 0);

        String gradientString = null;
        if (mode == 1)
        {
            gradientString = attributeArray.getString(0);
        }
        else
        {
            // Only the non-gradient modes read a fade distance; mode 1 reads the key-frame string
            // instead.
            fadeDistance = attributeArray.getInteger(7, 500);
        }

        float speed = attributeArray.getFloat(5, 1f);
        attributeArray.recycle();

        //Speed only matters for the gradient overlay.
        if (speed >= -0.01f && speed <= 0.01f)
        {
            // Speeds within ±0.01 count as zero, which avoids dividing by zero; with scale 0,
            // onDraw's translation stays at 0.
            offsetScale = 0;
        }
        else
        {
            // A negative speed gives a negative scale, which onDraw handles by starting the
            // gradient at -maxOffset.
            offsetScale = 1 / speed;
        }

        //Create the gradient drawable unless specified otherwise.
        if (TextUtils.isEmpty(gradientString) || gradientString.length() < 2)
        {
            // An empty or one-character string leaves no gradient, and in gradient mode onDraw
            // then draws nothing.
            gradient = null;
            return;
        }

        //Convert the gradient "key frame" string to a color array.
        int[] gradientColors = new int[gradientString.length()];
        // Each character is parsed as one hex digit and mapped to 0..1. For example, "08F" gives
        // startColor, a color about 53% of the way (8/15), and endColor. A non-hex character makes
        // parseInt throw, which fails construction.
        for (int i = 0; i < gradientString.length(); i++)
        {
            String subString = gradientString.substring(i, i+1);
            int index = Integer.parseInt(subString, 16);

            float rel = clamp(index / 15f, 0f, 1f);

            gradientColors[i] = blendColor(startColor, endColor, rel);
        }

        gradient = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            gradientColors
        );
    }

    /**
     * maxOffset uses the full view height, not the content height. For example, a 300 px view with
     * ratio 2 gives 300.
     */
    public final void updateBounds()
    {
        contentLeft = getPaddingLeft();
        contentTop = getPaddingTop();

        int right = getPaddingRight();
        int bottom = getPaddingBottom();

        contentWidth = getWidth() - contentLeft - right;
        contentHeight = getHeight() - contentTop - bottom;

        maxOffset = (int)(getHeight() * (contentRatio - 1));

        boundsValid = true;
    }

    public ScrollDrawable(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Uses defStyleAttr 0, so only XML attributes and the theme apply.
        readAttributes(attrs, 0);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Sizes come from getWidth and getHeight, which are valid only after layout, hence the
        // lazy computation here.
        if (!boundsValid)
        {
            updateBounds();
        }

        // The count is recorded so that both the early return and the normal end undo the clip and
        // the translation.
        int oldSaveCount = canvas.getSaveCount();
        canvas.save();

        int totalOffset = scrollOffset + offsetBias;

        // For example, with offsetBias 0 and fadeDistance 500, an offset of 250 gives rel 0.5, the
        // halfway color; any offset past 500 stays at endColor.
        if (mode == 2)
        {
            //Fade-out, just interpolate between the start and end colors.
            float rel = clamp((float)totalOffset / fadeDistance, 0, 1);

            //And set the result as tint.
            int tint = blendColor(startColor, endColor, rel);

            canvas.clipRect(
                contentLeft, contentTop,
                contentLeft + contentWidth, contentTop + contentHeight
            );

            canvas.drawColor(tint);
        }
        else
        {
            if (gradient == null)
            {
                canvas.restoreToCount(oldSaveCount);
                return;
            }

            //Scroll gradient, keep the translation between -max and 0.
            float clampOffset;
            // With a positive scale the gradient moves up from 0 toward -maxOffset. For example,
            // scale 1 and maxOffset 300 give -120 at offset 120 and -300 at offset 400. With a
            // negative scale, -offset*scale is positive and the result moves down from -maxOffset.
            // For example, scale -1 and offset 120 give 120-300 = -180.
            if (offsetScale >= 0)
            {
                clampOffset = clamp(-totalOffset * offsetScale, -maxOffset, 0);
            }
            else
            {
                clampOffset = clamp(-totalOffset * offsetScale, 0, maxOffset) - maxOffset;
            }

            canvas.clipRect(
                contentLeft, contentTop,
                contentLeft + contentWidth, contentTop + contentHeight
            );

            canvas.translate(0, clampOffset);
            // The gradient is contentRatio times the content height and reaches below the clip;
            // the translation picks which slice shows.
            gradient.setBounds(
                contentLeft, contentTop,
                contentLeft + contentWidth, contentTop + (int)(contentHeight * contentRatio)
            );
            gradient.draw(canvas);
        }

        canvas.restoreToCount(oldSaveCount);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        // Only a real layout change forces the RecyclerView lookup, the bounds and the scroll
        // range to be redone.
        if (changed)
        {
            //Layout changed, reattach the listener and recompute the bounds.
            listenerAttached = false;
            boundsValid = false;
            cachedMaxScroll = null;
        }

        //Attach the scroll listener to a RecyclerView.
        ViewParent parent = getParent();

        if (recyclerViewId != 0 && !listenerAttached && parent instanceof ViewGroup)
        {
            // The layout preview has no live RecyclerView to listen to, so attaching is skipped
            // there.
            if (isInEditMode())
            {
                return;
            }

            // findViewById searches the parent and its descendants, so the target must lie inside
            // this view's parent.
            View v = ((ViewGroup)parent).findViewById(recyclerViewId);
            if (v instanceof RecyclerView)
            {
                listenerAttached = true;
                recyclerView = (RecyclerView)v;

                // Removing first keeps a repeated attach after a layout change from registering
                // the listener twice on the same RecyclerView.
                recyclerView.removeOnScrollListener(scrollListener);
                recyclerView.addOnScrollListener(scrollListener);
            }
        }
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);

            //Track the vertical offset only, kept within 0 and maxScroll.
            scrollOffset = Math.max(scrollOffset + dy, 0);
            // For example, an offset of 1590 with dy 30 and a range of 1600 becomes 1600. When
            // getMaxScroll returns 0 because no child is laid out yet, the offset is pinned at 0.
            scrollOffset = Math.min(scrollOffset, getMaxScroll());
            // Schedules onDraw so the tint follows the new offset.
            invalidate();
        }
    };

    @Override
    public Parcelable onSaveInstanceState()
    {
        Parcelable parentState = super.onSaveInstanceState();
        ScrollState scrollState = new ScrollState(parentState);
        scrollState.scrollOffset = scrollOffset;
        return scrollState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        // Any other state came from elsewhere and is passed through unchanged.
        if (!(state instanceof ScrollState))
        {
            super.onRestoreInstanceState(state);
            return;
        }

        ScrollState scrollState = (ScrollState)state;
        super.onRestoreInstanceState(scrollState.getSuperState());

        //Restore the offset.
        scrollOffset = scrollState.scrollOffset;
    }

    /**
     * The parcel holds the superclass state and then scrollOffset; the Parcel constructor reads
     * them in the same order.
     */
    public static class ScrollState extends BaseSavedState
    {
        public int scrollOffset;

        public ScrollState(Parcel source)
        {
            super(source);
            scrollOffset = source.readInt();
        }

        public ScrollState(Parcelable superState)
        {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);
            dest.writeInt(scrollOffset);
        }

        public static final Creator<ScrollState> CREATOR = new Creator<ScrollState>()
        {
            @Override
            public ScrollState createFromParcel(Parcel source)
            {
                return new ScrollState(source);
            }

            @Override
            public ScrollState[] newArray(int size)
            {
                return new ScrollState[size];
            }
        };
    }
}
