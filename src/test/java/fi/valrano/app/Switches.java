package fi.valrano.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import fi.valrano.host.AppHost;

/** The person flips the switch beside a label (the host's tap clicks the label's own clickable holder). */
public final class Switches {
    private Switches() {}

    public static void flip(AppHost.Device device, String label) throws Exception {
        device.waitFor(label);
        CompoundButton toggle = beside(device.top().getWindow().getDecorView(), label);
        if (toggle == null) {
            throw new AssertionError("no switch beside " + label);
        }
        toggle.performClick();
    }

    private static CompoundButton beside(View view, String label) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && label.equals(String.valueOf(((TextView) child).getText()).trim())) {
                for (int j = 0; j < group.getChildCount(); j++) {
                    if (group.getChildAt(j) instanceof CompoundButton) {
                        return (CompoundButton) group.getChildAt(j);
                    }
                }
            }
            CompoundButton found = beside(child, label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
