/*
 * Exposes two integer readings through a pair of getters that implementers supply.
 */
package fi.valrano.app.analytics;

public interface ClubCodeCounter {
    int getFirstValue();

    int getSecondValue();
}
