/*
 * Contract for objects whose held state can be reset through clear().
 */
package fi.valrano.app.giftcards2;

public interface Clearable {
    void clear();
}
