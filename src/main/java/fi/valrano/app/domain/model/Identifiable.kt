/*
 * Gives a model a string identifier through one property.
 */
package fi.valrano.app.domain.model

/**
 * A model known by a string identifier.
 */
interface Identifiable {
    val identifier: String
}
