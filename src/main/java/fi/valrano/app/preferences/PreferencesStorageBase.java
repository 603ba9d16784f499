/*
 * Empty abstract class that declares no fields, methods or constructors.
 */
package fi.valrano.app.preferences;

public abstract class PreferencesStorageBase
{

}
