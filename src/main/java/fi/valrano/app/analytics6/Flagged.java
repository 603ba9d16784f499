/*
 * Single-method contract that reports whether the implementer is currently active.
 */
package fi.valrano.app.analytics6;

public interface Flagged {

	boolean isActive();
}
