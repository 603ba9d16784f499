/*
 * Declares an empty abstract class that has no members.
 */
package fi.valrano.app.di;

public abstract class PurchaseStubModule {
}
