/*
 * Hides the soft keyboard when a touch on any non-text-field view in a hierarchy ends or is
 * cancelled. installHideKeyboardOnTouch walks the view tree and attaches a listener to each view.
 * That listener calls onTouchHideKeyboard with the captured activity, which then calls
 * hideSoftKeyboard. The fragment variants resolve the fragment's activity first and then delegate.
 */
package fi.valrano.app.util2;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

public abstract class KeyboardHider {

    /**
     * Replaces any touch listener already set on each non-EditText view in the subtree; a null
     * view or listener does nothing.
     */
    public static void setTouchListenerRecursive(View view,
            View.OnTouchListener listener) {
        if (view == null || listener == null) {
            return;
        }
        // Only need to set a listener on non-EditText views.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(listener);
        }
        // If we have a view group, apply to all child views recursively.
        if (view instanceof ViewGroup) {

            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View innerView = vg.getChildAt(i);
                setTouchListenerRecursive(innerView, listener);
            }
        }
    }

    public static void installHideKeyboardOnTouch(Activity activity, View view) {
        if (activity == null) { return; }
        // Only views present now are covered; views added to the hierarchy later get no listener.
        setTouchListenerRecursive(view, (v, event) -> onTouchHideKeyboard(activity, v, event));
    }

    public static void installHideKeyboardOnTouchForFragment(Fragment fragment, View view) {
        if (fragment == null) { return; }
        // getActivity() is null for a detached fragment, and the called method then returns
        // without doing anything.
        installHideKeyboardOnTouch(fragment.getActivity(), view);
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) { return; }
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the keyboard is left as is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboardForFragment(Fragment fragment) {
        if (fragment == null) { return; }
        hideSoftKeyboard(fragment.getActivity());
    }

    public static boolean onTouchHideKeyboard(Activity activity, View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                hideSoftKeyboard(activity);
                break;
        }
        // Returning false leaves the event unconsumed, so clicks and scrolling on the view still
        // work.
        return false;
    }
}
