package fi.valrano.app.listbinding2;

import androidx.databinding.p;

import java.util.List;

/**
 * Receives menu categories and specifier groups to display, and exposes a binding.
 */
public interface ListBindings {
    public void showCategories(List<?> categories);

    public void showSpecifierGroups(List<?> specifierGroups);

    public p getBinding();
}
