/*
 * Returns the provider's value when there is no switch or the switch is checked, and null
 * otherwise.
 */
package fi.valrano.app.items2;

import fi.valrano.app.ui.viewmodel.WatchedBoolean;

public abstract class ValueGate {
    public static Object valueIfEnabled(ValueProvider valueProvider, WatchedBoolean enabledSwitch) {
        if (null == enabledSwitch || enabledSwitch.isChecked()) {
            return valueProvider.getValue();
        }
        return null;
    }
}
