package fi.valrano.app.catalog

/**
 * Holds a mapping from keys to values.
 */
class MappingHolder<K, V>(val mapping: Map<K, V>)
