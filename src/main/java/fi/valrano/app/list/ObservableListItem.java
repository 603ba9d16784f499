package fi.valrano.app.list;

/**
 * List item with observable state for data binding.
 */
public interface ObservableListItem {
    androidx.databinding.ObservableField getTitle();

    androidx.databinding.ObservableField getSubtitle();

    androidx.databinding.ObservableBoolean getExpanded();

    void refresh();
}
