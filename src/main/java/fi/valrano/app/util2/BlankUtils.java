package fi.valrano.app.util2;

/**
 * Abstract class with no fields or methods, so it can't be instantiated directly.
 */
public abstract class BlankUtils { }
