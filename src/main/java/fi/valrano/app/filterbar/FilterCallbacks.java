package fi.valrano.app.filterbar;

/**
 * Callbacks for the filter bar; onReset receives the selections to reset.
 */
public interface FilterCallbacks {
    void onShow();

    void onHide();

    void onApply(FilterBarServiceItemViewModel selections);

    void onReset();
}
