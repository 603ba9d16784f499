package fi.valrano.app.util2;

/**
 * Interface for toggleable items that report their state to a BooleanListener.
 */
public interface ToggleListenable
{
    public boolean isChecked();

    /**
     * Registers the listener that receives later changes of the checked state.
     */
    public void setBooleanListener(BooleanListener listener);
}
