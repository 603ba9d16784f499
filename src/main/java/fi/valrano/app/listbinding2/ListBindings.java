/*
 * Contract for showing category or specifier-group lists and exposing the observable list a view
 * binds to.
 */
package fi.valrano.app.listbinding2;

import androidx.databinding.ObservableList;

import java.util.List;

public interface ListBindings<T> {
    public void showCategories(List<T> categories);

    public void showSpecifierGroups(List<T> specifierGroups);

    public ObservableList<T> getBinding();
}
