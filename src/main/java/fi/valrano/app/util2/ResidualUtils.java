package fi.valrano.app.util2;

/**
 * Declares no members; abstract, so it cannot be instantiated directly.
 */
public abstract class ResidualUtils { }
