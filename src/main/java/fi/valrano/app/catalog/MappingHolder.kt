package fi.valrano.app.catalog

/**
 * Holds a mapping from keys to values.
 */
class MappingHolder(val mapping: Map<String, String>)
