/*
 * Abstract class with no fields or methods, so it can't be instantiated directly.
 */
package fi.valrano.app.util2;

public abstract class EmptyUtils { }
