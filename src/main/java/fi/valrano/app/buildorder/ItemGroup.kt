/*
 * Mutable bucket of untyped elements that collectItemGroups fills for one grouping key.
 */
package fi.valrano.app.buildorder

class ItemGroup(val items: MutableList<Any?> = mutableListOf())
