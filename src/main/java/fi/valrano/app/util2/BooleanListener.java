/*
 * Callback interface that receives the new value of a changed boolean.
 */
package fi.valrano.app.util2;

public interface BooleanListener
{
    public void onValueChanged(boolean newValue);
}
