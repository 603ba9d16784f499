package fi.valrano.app.buildorder;

/**
 * Combines both bindings and the info-bar model with a root binding.
 */
public interface PurchaseScreenBinding extends BindingSource, InfoBarProvider
{
    /**
     * Returns the root binding.
     * @return The root binding.
     */
    androidx.databinding.ObservableBoolean getRootBinding();

}
