/*
 * Dynamic-proxy handler that passes each call on to a list of targets in order and returns null,
 * so results from the targets are discarded.
 */
package fi.valrano.app.util2

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Arrays

class CompositeInvocationHandler(val targets: List<Any?>) : InvocationHandler {

    /**
     * equals holds only for the proxy itself, and hashCode is the sum of the targets' hash codes,
     * with 0 for a null target; every other method, toString included, is invoked on each target.
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any? =
        when (method.name) {
            "equals" -> (args?.get(0) === proxy)

            "hashCode" ->
                targets.sumOf { it.hashCode() }

            else -> {
                val targetIterator = targets.iterator()
                if (args != null) {
                    while (targetIterator.hasNext()) {
                        // Each target gets its own copy of the argument array, so a target that
                        // changes array elements does not affect the next one; an exception from
                        // one target stops the loop before later targets are called.
                        method.invoke(targetIterator.next(), *args.copyOf())
                    }
                } else {
                    while (targetIterator.hasNext()) {
                        method.invoke(targetIterator.next())
                    }
                }
                null
            }
        }
}
