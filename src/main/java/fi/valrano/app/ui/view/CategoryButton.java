/*
 * Makes the button one option in a single-choice group formed by its parent. Clicking an unchecked
 * button checks it and unchecks every sibling CategoryButton in the same ViewGroup, while clicking
 * a checked one is refused. The checked flag adds state_checked to the drawable state, so
 * backgrounds and text colors can use checked selectors. A layout attribute can set the starting
 * state.
 */
package fi.valrano.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import fi.valrano.app.AppStyleables;

/**
 * A checkable button that stays checked when clicked and unchecks its sibling category buttons.
 */
public class CategoryButton extends AppCompatButton implements Checkable {
    /**
     * Read by onCreateDrawableState; change it through setChecked or setCheckedInternal so the
     * drawable state is refreshed.
     */
    public boolean checked;

    public static final int[] CHECKED_STATE = new int[] { android.R.attr.state_checked };

    public CategoryButton(Context context, AttributeSet attrs) {
        // Passing buttonStyle keeps the theme's default button look.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CategoryButton(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        readAttributes(context, attrs, style);
    }

    public final void readAttributes(Context context, AttributeSet attrs, int defaultStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.CATEGORY_BUTTON);
        boolean isChecked = a.getBoolean(0, false);
        a.recycle();

        // Set directly rather than through setChecked, so a button checked by attribute does not
        // touch siblings; during construction it has no parent yet.
        checked = isChecked;
        refreshDrawableState();

        // Clears the background tint so the background drawable's own colors for each state show
        // through.
        ViewCompat.setBackgroundTintList(this, null);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (checked) {
            // Asks for one extra slot so mergeDrawableStates has room to append state_checked.
            int[] stateSet = super.onCreateDrawableState(extraSpace + 1);
            View.mergeDrawableStates(stateSet, CHECKED_STATE);
            return stateSet;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    @Override
    public boolean performClick() {
        if (isChecked()) {
            // Returning without calling super means the click listener does not fire and the
            // button stays checked, so clicking cannot leave the group with nothing checked.
            return false; // Do not accept click if already checked
        }

        // Only reached when unchecked, so toggle always checks the button here.
        toggle(); // Set checked state

        return super.performClick();
    }

    /**
     * Changes only this button and leaves siblings alone, so uncheckSiblings cannot recurse
     * through it.
     */
    private void setCheckedInternal(boolean isChecked) {
        if (checked != isChecked) {
            checked = isChecked;
            refreshDrawableState();
        }
    }

    @Override
    public void setChecked(boolean isChecked) {
        if (checked != isChecked) {
            checked = isChecked;
            // Runs on any change, including setChecked(false), so unchecking one button also
            // unchecks its siblings.
            uncheckSiblings();
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    // Unchecks the other category buttons in the same parent.
    public void uncheckSiblings() {
        ViewParent viewParent = getParent();
        if (viewParent instanceof ViewGroup) {
            ViewGroup buttonContainer = (ViewGroup) viewParent;
            int childCount = buttonContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = buttonContainer.getChildAt(i);
                // Views of other types in the same parent are skipped.
                if (childView != this && childView instanceof CategoryButton) {
                    ((CategoryButton) childView).setCheckedInternal(false);
                }
            }
        }
    }
}
