/*
 * Single-method interface for objects that report their BannerType.
 */
package fi.valrano.app.parcel;

public interface TypedItem {
    BannerType getType();
}
