package fi.valrano.app.location;

/**
 * Tag classes whose only purpose it to differentiate between the similarly-typed constructors.
 */
public abstract class ConstructorTagOne {}
