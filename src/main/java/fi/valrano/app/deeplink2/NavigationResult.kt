/*
 * Carries a navigation outcome as a transition, an error message or neither; each secondary
 * constructor leaves the other field null.
 */
package fi.valrano.app.deeplink2

import fi.valrano.app.ui.navigation.Transition

class NavigationResult(val transition: Transition?, val error: String?) {
    constructor(): this(null, null)
    constructor(transition: Transition) : this(transition, null)
    constructor(error: String): this(null, error)
}
