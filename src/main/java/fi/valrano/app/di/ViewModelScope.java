/*
 * Empty abstract class with no fields, methods or behaviour.
 */
package fi.valrano.app.di;

public abstract class ViewModelScope
{

}
