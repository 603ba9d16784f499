/*
 * View contract that a presenter drives to display a code with its hint, title, messages, errors
 * and warnings. It also toggles progress and button state, shows or hides a restaurant flag, and
 * fills four detail strings.
 */
package fi.valrano.app.analytics;

import fi.valrano.app.catalog.StringFlag;

public interface ClubCodeView {
    void showCode(String code);

    void showHint(String hint);

    void showTitle(String title);

    void showMessage(String message);

    void showError(String error);

    void showRestaurant(StringFlag flag);

    void hideRestaurant(StringFlag flag);

    void showSubtitle(String subtitle);

    void showWarning(String warning);

    void setProgressVisible(boolean visible);

    void showLabel(String label);

    void clearCode();

    void showDetails(String first, String second, String third, String fourth);

    void setButtonEnabled(boolean enabled);
}
