/*
 * Draws a fixed vertical gradient, built from an attribute string, over the view's padded content
 * area. readAttributes turns each character of the string into a color blended between two
 * attribute colors and wraps them in a GradientDrawable. onLayout records the content size, and
 * onDraw sizes the drawable to it on every draw. savedOffset is carried through instance state by
 * GradientState.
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

import fi.valrano.app.AppStyleables;

public class VerticalGradient extends View
{
    /**
     * width and height are the size inside the padding, set in onLayout and 0 before the first
     * layout.
     */
    public int width, height, savedOffset;
    public Drawable gradient;

    public static float clamp(float a, float min, float max)
    {
        return Math.max(Math.min(a, max), min);
    }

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

    public final void readAttributes(AttributeSet attrs, int defStyleAttr)
    {
        //Read the attributes.
        TypedArray attributeArray = getContext().obtainStyledAttributes(attrs, AppStyleables.verticalGradientAttrs, defStyleAttr, 0);
        // endColor defaults to a translucent black and startColor to the same color with alpha 0.
        int endColor = attributeArray.getColor(2, Color.argb(196, 0, 0, 0));
        int startColor = attributeArray.getColor(1, withAlpha(0, endColor));

        //Each character of the values is one key frame color of the gradient.
        //Values are encoded in Base-16, where 0 is the start color and F the end color.
        String gradientString = attributeArray.getString(0);
        attributeArray.recycle();

        //Create the gradient drawable unless specified otherwise.
        if (TextUtils.isEmpty(gradientString) || gradientString.length() < 2)
        {
            // Without at least two key frames there is no gradient, and onDraw draws nothing.
            gradient = null;
            return;
        }

        //Convert the gradient "key frame" string to a color array.
        int[] gradientColors = new int[gradientString.length()];
        // For example, "0F" gives two stops, startColor then endColor, and "0F0" fades in and back
        // out. A non-hex character makes parseInt throw during construction.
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

    public VerticalGradient(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        readAttributes(attrs, 0);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (gradient == null)
        {
            return;
        }

        // Bounds are set on every draw so that a size change from the latest layout takes effect.
        gradient.setBounds(
            getPaddingLeft(), getPaddingTop(),
            getPaddingLeft() + width, getPaddingTop() + height
        );
        gradient.draw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        int leftP = getPaddingLeft();
        int topP = getPaddingTop();

        int rightP = getPaddingRight();
        int bottomP = getPaddingBottom();

        // Recomputed on every layout pass, not only when changed is true.
        width = getWidth() - leftP - rightP;
        height = getHeight() - topP - bottomP;
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        Parcelable parentState = super.onSaveInstanceState();
        GradientState gradientState = new GradientState(parentState);
        // savedOffset is stored in the saved state as offset.
        gradientState.offset = savedOffset;
        return gradientState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        if (!(state instanceof GradientState))
        {
            super.onRestoreInstanceState(state);
            return;
        }

        GradientState gradientState = (GradientState)state;
        super.onRestoreInstanceState(gradientState.getSuperState());

        // Only the offset is restored; the gradient is rebuilt from attributes when the view is
        // constructed.
        savedOffset = gradientState.offset;
    }

    /**
     * Writes the superclass state and then the offset; the Parcel constructor reads them in the
     * same order.
     */
    public static class GradientState extends BaseSavedState
    {
        public int offset;

        public GradientState(Parcel source)
        {
            super(source);
            offset = source.readInt();
        }

        public GradientState(Parcelable superState)
        {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);
            dest.writeInt(offset);
        }

        public static final Creator<GradientState> CREATOR = new Creator<GradientState>()
        {
            @Override
            public GradientState createFromParcel(Parcel source)
            {
                return new GradientState(source);
            }

            @Override
            public GradientState[] newArray(int size)
            {
                return new GradientState[size];
            }
        };
    }
}
