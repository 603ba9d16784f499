/*
 * Builds the text by reflection, from field names and each value's toString.
 */
package fi.valrano.app.util2

import java.lang.reflect.Modifier

/**
 * Describes an object by its class name and its own instance fields, e.g.
 * "DeliveryOptions(type=EAT_IN, unresolved=false)".
 */
object ToStringHelper {
    /**
     * Only fields declared on the object's own class appear, not inherited ones, and their order
     * follows getDeclaredFields, which Java does not fix.
     */
    @JvmStatic
    fun describe(obj: Any): String =
        obj.javaClass.declaredFields.filterNot { Modifier.isStatic(it.modifiers) }
            .joinToString(prefix = "${obj.javaClass.simpleName}(", postfix = ")") { field ->
                field.isAccessible = true
                "${field.name}=${field.get(obj)}"
            }
}
