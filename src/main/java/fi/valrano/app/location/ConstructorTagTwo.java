/*
 * Abstract type with no members, usable only as a type marker.
 */
package fi.valrano.app.location;

public abstract class ConstructorTagTwo {}
