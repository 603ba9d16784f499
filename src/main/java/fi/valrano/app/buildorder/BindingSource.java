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
    androidx.databinding.n getPrimaryBinding();

    /**
     * Returns the secondary binding.
     *
     */
    androidx.databinding.n getSecondaryBinding();

}
