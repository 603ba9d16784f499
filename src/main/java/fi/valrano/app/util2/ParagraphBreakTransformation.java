/*
 * Turns paragraph separators into blank lines and resizes the empty line between paragraphs by a
 * relative factor. This makes paragraph gaps smaller or larger than a full text line.
 */
package fi.valrano.app.util2;

import android.content.res.Resources;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.TransformationMethod;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ParagraphBreakTransformation implements TransformationMethod {

    public final float relativeSize;

    public ParagraphBreakTransformation(float relativeSize) {
        this.relativeSize = relativeSize;
    }

    public ParagraphBreakTransformation(@NonNull Resources resources, int sizeResourceId) {
        this(ResourceUtils.getFloatResource(resources, sizeResourceId));
    }

    @Override
    @Nullable
    public CharSequence getTransformation(@Nullable CharSequence source, @NonNull View view) {
        if (source == null) { return null; }
        // From here on, paragraph separators and blank lines already in the text are treated
        // alike.
        String text = source.toString().replace("\u2029", "\n\n");
        if (text.isEmpty()) { return ""; }

        Spannable result = toSpannable(text);
        // Starting at -2 makes the first search begin at 0. In "a\n\nb" the pair starts at 1, so
        // the span covers only the second newline at index 2 and resizes that empty line.
        int i = -2;
        while ((i = text.indexOf("\n\n", i + 2)) != -1) {
            result.setSpan(createRelativeSizeSpan(relativeSize), i + 1, i + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    public Object createRelativeSizeSpan(float relativeSize2) {
        return new RelativeSizeSpan(relativeSize2);
    }

    public Spannable toSpannable(CharSequence charSequence) { return new SpannableString(charSequence); }

    @Override
    public void onFocusChanged(View view, CharSequence source, boolean focused, int direction, Rect previouslyFocusedRect) { }
}
