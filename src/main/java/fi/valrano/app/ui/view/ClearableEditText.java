package fi.valrano.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import fi.valrano.app.AppStyleables;
import fi.valrano.app.R;

/** An editable view that shows a Clear button when the text is non-empty.
 * The clear button is drawn as the end compound drawable.
 *
 * The minimum height of the view is the greater of the configured minimum height
 * and the clear button's height plus the vertical paddings. */
public class ClearableEditText extends AppCompatEditText {

    /**
     * NO_TOUCH becomes CLEAR_PRESSED on a down inside the button. An up there clears the text.
     * Leaving the button sets TOUCHED_OTHER_AREA, and an up then resets without clearing. While
     * not NO_TOUCH, events are consumed.
     */
    public int state = NO_TOUCH;
    private static final int NO_TOUCH = 0;
    private static final int CLEAR_PRESSED = 1;
    private static final int TOUCHED_OTHER_AREA = 2;

    /**
     * Null until the first update, so the first call always sets the drawables.
     */
    public Boolean drawablesShown = null;
    public final RectF clearBounds = new RectF();
    public Drawable clearIcon;

    public ClearableEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(attributeSet, 0);
    }

    /** Reads the attributes and applies the values or uses the defaults.
     * @param attributeSet Set of attributes
     * @param defaultStyle defaultAttr for obtaining styledAttributes, for example android.R.attr.editTextStyle
     */
    public final void readAttributes(AttributeSet attributeSet, int defaultStyle) {
        Context context = getContext();
        TypedArray styledAttrs =
            context.obtainStyledAttributes(attributeSet, AppStyleables.CLEARABLE_EDIT_TEXT, defaultStyle, 0);
        // Obtain attribute values
        Drawable clearIcon = styledAttrs.hasValue(1) ?
                styledAttrs.getDrawable(1) :
                ContextCompat.getDrawable(getContext(), R.drawable.ic_close_white_24dp);

        float defaultMinHeight = styledAttrs.getDimension(0, 0);

        // Pick up the defaults/obtained values
        this.clearIcon = clearIcon;
        styledAttrs.recycle();

        int vpad = getPaddingTop() + getPaddingBottom();
        // E.g. a 48 px icon with 16 px top and bottom padding gives max(56, 80) = 80 for a 56 px
        // minimum. Math.ceil rounds fractional dimensions up.
        setMinimumHeight((int) Math.ceil(minHeightFor(defaultMinHeight, clearIcon, vpad)));
        // Text preset from XML shows the icon from the start.
        setDrawablesForContent(getText().length() > 0);
    }

    /** Choose the minimum height for the view based on the clear button and other content.
     * @param chosen The user selected height.
     * @param clearButton The drawable designated as the clear button.
     * @param verticalPadding Vertical paddings of the view.
     * @return The minimum height for the view, that should be passed to {@link #setMinimumHeight(int height)} */
    public static float minHeightFor(float chosen, Drawable clearButton, int verticalPadding) {
        if (clearButton != null) {
            return Math.max(chosen, clearButton.getIntrinsicHeight() + verticalPadding);
        }
        return chosen;
    }

    public final boolean isLtr() {
        return ViewCompat.getLayoutDirection(this) == LAYOUT_DIRECTION_LTR;
    }

    public final void clearText() {
        Selection.removeSelection(getText());
        setText("");
    }

    /** Updates the clear button's bounds from the measured size of the view, so that
     * touches on the clear button can be detected. The bounds span the full measured height. */
    public final void updateClearBounds() {
        boolean isLtr = isLtr();
        // The x-coordinate at the end of the content, next to which the clear button lies.
        int right =  isLtr ? getMeasuredWidth() - getPaddingRight() : getPaddingLeft();
        int height = getMeasuredHeight();
        int clearButtonWidth = clearIcon != null ? clearIcon.getIntrinsicWidth() : 0;

        clearBounds.set(
                /* Left edge */
                isLtr ? right - clearButtonWidth : right,
                /* Top edge */
                0,
                /* Right edge */
                !isLtr ? right + clearButtonWidth : right,
                /* Bottom edge */
                height
        );
    }

    /** Shows the clear icon as the end compound drawable, or removes it.
     * @param contentIsAvailable If <code>true</code>, the clear icon is shown, otherwise it is removed.
     * */
    private void setDrawablesForContent(boolean contentIsAvailable) {
        // The drawables are set again only when visibility changes, not on every keystroke. The
        // clear icon goes on the end side, and the other three slots are kept.
        if (drawablesShown == null || drawablesShown != contentIsAvailable) {
            drawablesShown = contentIsAvailable;
            Drawable clearButton =  contentIsAvailable ? clearIcon : null;
            boolean isLtr = isLtr();
            Drawable[] compoundDrawables = getCompoundDrawables();
            setCompoundDrawablesWithIntrinsicBounds(
                    isLtr ? compoundDrawables[0] : clearButton,
                    compoundDrawables[1],
                    !isLtr ? compoundDrawables[2] : clearButton,
                    compoundDrawables[3]
            );
        }
    }

    private void setState(int state) {
        this.state = state;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        setDrawablesForContent(text.length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no icon shown, touches go to the default EditText handling.
        if (drawablesShown == null || !drawablesShown || clearIcon == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        // Recomputed on every event because the size and layout direction can change.
        updateClearBounds();
        if (clearBounds.contains(x, y)) {
            // Clear button pressed down.
            if (state == NO_TOUCH && event.getAction() == MotionEvent.ACTION_DOWN) {
               setState(CLEAR_PRESSED);
            } else if (state == CLEAR_PRESSED && event.getAction() == MotionEvent.ACTION_UP) {
                // Released on the clear button: consume the event and clear the text
                // outside of the default touch handling.
                setState(NO_TOUCH);
                // Clearing is posted, so it runs after this touch event has been handled.
                post(this::clearText);
                return true;
            } else if (state == TOUCHED_OTHER_AREA && event.getAction() == MotionEvent.ACTION_UP) {
                setState(NO_TOUCH);
                return true;
            }
            if (state != NO_TOUCH) {
                // Don't give event up, this is only for the button.
                return true;
            }
        } else {
            // Moving off the button cancels the pending clear.
            if (state == CLEAR_PRESSED && event.getAction() != MotionEvent.ACTION_UP) {
                // Clear button was already pressed, but now we're outside the clear button.
                setState(TOUCHED_OTHER_AREA);
            } else if (state == TOUCHED_OTHER_AREA && event.getAction() == MotionEvent.ACTION_UP) {
                // Consume event, we were touching other area before.
                setState(NO_TOUCH);
                return true;
            }
            if (state != NO_TOUCH) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
