/*
 * Holds a category ordering, which starts as a mutable list of FAVOURITES, COUPONS and PRODUCTS,
 * and a flag for hiding coupons.
 */
package fi.valrano.app.model;

import java.util.ArrayList;

/**
 * Wrapper for purchase category.
 */
public final class PurchaseCategory {

    public ArrayList<String> categoryOrder = kotlin.collections.CollectionsKt.arrayListOf("FAVOURITES", "COUPONS", "PRODUCTS");
    public boolean hideCoupons;

}
