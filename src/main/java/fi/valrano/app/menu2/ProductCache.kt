/*
 * Holds one nullable, mutable map from String keys to Int-keyed ProductState maps.
 */
package fi.valrano.app.menu2

class ProductCache {
   @JvmField
   var products: Map<String, Map<Int, ProductState>>? = null

   companion object
}
