/*
 * Empty final type; DeliveryOptions2 reports only whether each of its fields holds an instance.
 */
package fi.valrano.app.delivery;

public final class DeliveryOption {
}
