/*
 * Four edge constants declared in the order START, TOP, END, BOTTOM, which fixes their ordinal
 * values at 0 to 3.
 */
package fi.valrano.app.compat;

public enum Edge {
    START,
    TOP,
    END,
    BOTTOM
}
