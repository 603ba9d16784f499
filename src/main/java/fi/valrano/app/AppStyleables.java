/*
 * Holds the styleable attribute arrays of the app's custom views as constants; each field refers
 * to the same array object as its R.styleable entry, not a copy.
 */
package fi.valrano.app;

/**
 * The styleables of the app's custom views, under the names the views read them by. The
 * attributes are declared in res/values/attrs.xml; the indices the views use are those of
 * R.styleable.
 */
public final class AppStyleables {
    public static final int[] ASPECT_RATIO_IMAGE_VIEW = R.styleable.AspectRatioImageView;
    public static final int[] CATEGORY_BUTTON = R.styleable.CategoryButton;
    public static final int[] CLEARABLE_EDIT_TEXT = R.styleable.ClearableEditText;
    public static final int[] FADING_FRAME_LAYOUT = R.styleable.FadingFrameLayout;
    public static final int[] ProgressPositionDescription = R.styleable.ProgressPositionDescription;
    public static final int[] ProgressPositionIndicator = R.styleable.ProgressPositionIndicator;
    public static final int[] TextProgress = R.styleable.TextProgress;
    public static final int[] TrimmingImageView = R.styleable.TrimmingImageView;
    public static final int[] scrollDrawableAttrs = R.styleable.ScrollDrawable;
    public static final int[] verticalGradientAttrs = R.styleable.VerticalGradient;

    /**
     * The private constructor keeps the class from being instantiated; since the arrays are shared
     * with R.styleable, writing into one would change what every view reads.
     */
    private AppStyleables() {
    }
}
