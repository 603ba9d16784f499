package fi.valrano.app.list;

/**
 * List item with observable state for data binding.
 */
public interface ObservableListItem {
    androidx.databinding.n getTitle();

    androidx.databinding.n getSubtitle();

    androidx.databinding.l getExpanded();

    void refresh();
}
