package fi.valrano.app.util2;

/**
 * Declares no members; abstract, so it is not instantiated directly.
 */
public abstract class ReservedUtils { }
