/*
 * An empty abstract class with no fields or methods to inherit.
 */
package fi.valrano.app.screens;

public abstract class FragmentBase {

}
