package fi.valrano.app.filterbar;

/**
 * Callbacks for the filter bar; onApply receives the selection to apply.
 */
public interface FilterCallbacks {
    void onShow();

    void onHide();

    void onApply(FilterBarServiceItemViewModel selections);

    void onReset();
}
