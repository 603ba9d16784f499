/*
 * Declares an empty abstract class with no members, giving subclasses only a common supertype.
 */
package fi.valrano.app.geocode;

public abstract class BaseEvent {
}
