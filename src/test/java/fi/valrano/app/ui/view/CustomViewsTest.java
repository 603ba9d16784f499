/*
 * Exercises the app's custom views on a plain Robolectric activity. Each view is built in code,
 * with attribute sets from Robolectric's builder. The tests drive the views as a parent or the
 * user would: explicit measure specs for sizing, direct touch events for taps, and gesture
 * listener calls for zooming. The main looper is idled wherever a view posts its work.
 */
package fi.valrano.app.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import fi.valrano.app.R;
import fi.valrano.app.decoration.ZoomGestureListener;
import fi.valrano.app.restaurant.RestaurantTypeFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    /**
     * JUnit makes a new test object for each test, so each test gets its own started activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void measure(View view, int width, int widthMode, int height, int heightMode) {
        // Builds both MeasureSpecs from a size and a mode, as a parent would pass them.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, widthMode), View.MeasureSpec.makeMeasureSpec(height, heightMode));
    }

    @Test
    public void aspectRatioImageViewSizesItselfFromItsRatio() {
        AttributeSet covering = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectRatio, "0.5")
                .addAttribute(R.attr.aspectRatioEnabled, "true")
                .build();
        AspectRatioImageView view = new AspectRatioImageView(activity, covering);
        // With the width fixed at 400 and the height only capped at 1000, the height follows the
        // ratio: 400 × 0.5 = 200.
        measure(view, 400, View.MeasureSpec.EXACTLY, 1000, View.MeasureSpec.AT_MOST);
        assertEquals(400, view.getMeasuredWidth());
        assertEquals(200, view.getMeasuredHeight());

        // Cropping (the default) covers a taller frame by widening the image past it.
        measure(view, 400, View.MeasureSpec.EXACTLY, 300, View.MeasureSpec.EXACTLY);
        // Keeping the ratio at a fixed height of 300 needs a width of 300 / 0.5 = 600, so the view
        // measures wider than the 400 it was given.
        assertEquals(600, view.getMeasuredWidth());
        assertEquals(300, view.getMeasuredHeight());

        AttributeSet fitting = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectRatio, "0.5")
                .addAttribute(R.attr.aspectRatioEnabled, "true")
                .addAttribute(R.attr.fitInBounds, "true")
                .build();
        AspectRatioImageView fitted = new AspectRatioImageView(activity, fitting);
        // Fitting keeps the whole image inside 400 × 300: the width stays 400 and the height is
        // 200, below the 300 allowed.
        measure(fitted, 400, View.MeasureSpec.EXACTLY, 300, View.MeasureSpec.EXACTLY);
        assertEquals(400, fitted.getMeasuredWidth());
        assertEquals(200, fitted.getMeasuredHeight());
    }

    @Test
    public void fadingFrameLayoutStartsWithItsInitialVisibility() {
        // Without an initialVisibility attribute the layout starts GONE; with visible it starts
        // shown and fully opaque, alpha 1.
        assertEquals(View.GONE, new FadingFrameLayout(activity, Robolectric.buildAttributeSet().build()).getVisibility());

        FadingFrameLayout shown = new FadingFrameLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.initialVisibility, "visible").build());
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(1f, shown.getAlpha(), 0f);
    }

    private static void touch(View view, int action, float x, float y) {
        // The down time and the event time are the same instant. The event goes to onTouchEvent
        // directly, skipping dispatch and any touch listener, and is then recycled back to the
        // pool.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void tappingTheClearIconEmptiesTheField() {
        ClearableEditText field = new ClearableEditText(activity, null);
        // Attached, so that the clearing it posts runs.
        activity.setContentView(field, new ViewGroup.LayoutParams(300, 100));
        // Index 2 of the compound drawables is the right-hand one: it is absent while the field is
        // empty and appears once there is text.
        assertNull(field.getCompoundDrawables()[2]);
        field.setText("040 123");
        assertNotNull(field.getCompoundDrawables()[2]);
        // Measuring and laying out give the field its 300 × 100 bounds, which the touch positions
        // are checked against.
        measure(field, 300, View.MeasureSpec.EXACTLY, 100, View.MeasureSpec.EXACTLY);
        field.layout(0, 0, 300, 100);

        // A tap beside the icon edits as usual.
        touch(field, MotionEvent.ACTION_DOWN, 100, 50);
        touch(field, MotionEvent.ACTION_UP, 100, 50);
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("040 123", field.getText().toString());

        // The icon sits at the end of the content, inside the end padding.
        float onIcon = 300 - field.getPaddingRight() - 5;
        // onIcon lies 5 px inside the content's right edge, where the clear icon is drawn. The
        // clearing runs once the looper is idled, and it removes the icon along with the text.
        touch(field, MotionEvent.ACTION_DOWN, onIcon, 50);
        touch(field, MotionEvent.ACTION_UP, onIcon, 50);
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", field.getText().toString());
        assertNull(field.getCompoundDrawables()[2]);
    }

    @Test
    public void zoomedImagePansWithinItsExtraSizeAndDoubleTapCyclesZoomLevels() {
        ZoomView zoom = new ZoomView(activity, null);
        ZoomGestureListener gestures = new ZoomGestureListener(zoom);
        zoom.setBaseWidth(400f);
        zoom.setBaseHeight(200f);

        // At scale 1 there is nothing to pan.
        gestures.panBy(-50f, 30f);
        assertEquals(0f, zoom.getPanX(), 0f);
        assertEquals(0f, zoom.getPanY(), 0f);

        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // A double tap is consumed, returning true, and moves to the next zoom level, 2.
        assertEquals(true, gestures.onDoubleTap(tap));
        assertEquals(2f, zoom.getScale(), 0f);
        // At scale 2 the image may move by half of its extra size: 200 px across, 100 px down.
        gestures.panBy(-300f, 30f);
        // panBy moves the image against the drag: -300 across would give +300, which is clamped to
        // the 200 allowed, and 30 down gives -30.
        assertEquals(200f, zoom.getPanX(), 0f);
        assertEquals(-30f, zoom.getPanY(), 0f);
        gestures.panBy(0f, 500f);
        // A further 500 down would reach -530, which is clamped to -100.
        assertEquals(-100f, zoom.getPanY(), 0f);

        // The last level wraps back to 1 with the pan centred.
        gestures.onDoubleTap(tap);
        assertEquals(1f, zoom.getScale(), 0f);
        assertEquals(0f, zoom.getPanX(), 0f);
    }

    @Test
    public void restaurantFilterButtonsActLikeOneChoice() {
        RestaurantListFilterView filter = new RestaurantListFilterView(activity, null);
        List<RestaurantTypeFilter> told = new ArrayList<>();
        // The method reference records every filter the view reports.
        filter.setRestaurantFilterListener(told::add);

        filter.driveInButton.performClick();
        // The checked button ignores further clicks.
        filter.driveInButton.performClick();
        assertEquals(Arrays.asList(RestaurantTypeFilter.DRIVE_IN), told);
        assertEquals(true, filter.driveInButton.isChecked());
        assertEquals(false, filter.allButton.isChecked());

        // setFilterType checks the given button and unchecks the others, without any click.
        filter.setFilterType(RestaurantTypeFilter.ALL);
        assertEquals(true, filter.allButton.isChecked());
        assertEquals(false, filter.driveInButton.isChecked());
    }
}
