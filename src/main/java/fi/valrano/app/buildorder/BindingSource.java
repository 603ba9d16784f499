package fi.valrano.app.buildorder;

/**
 * Exposes the two data bindings, primary and secondary, of a screen.
 */
public interface BindingSource
{
    /**
     * Returns the primary binding.
     *
     */
    androidx.databinding.ObservableField getPrimaryBinding();

    /**
     * Returns the secondary binding.
     *
     */
    androidx.databinding.ObservableField getSecondaryBinding();

}
