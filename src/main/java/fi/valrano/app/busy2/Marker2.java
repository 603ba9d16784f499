/*
 * Empty class with no fields or methods, carrying no state or behavior.
 */
package fi.valrano.app.busy2;

public class Marker2 {
}
