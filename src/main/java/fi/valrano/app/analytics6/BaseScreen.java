/*
 * Empty abstract base type that declares no members and adds no behaviour.
 */
package fi.valrano.app.analytics6;

public abstract class BaseScreen {
}
