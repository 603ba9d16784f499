/*
 * Creates JDK dynamic proxies for an interface. One kind sends each call to several targets
 * through CompositeInvocationHandler; the other implements nothing and returns default values.
 * clazz must be an interface, or Proxy.newProxyInstance throws IllegalArgumentException.
 */
@file:JvmName("ProxiesKt")

package fi.valrano.app.util2

import java.lang.reflect.Method
import java.lang.reflect.Proxy

fun <T> composingProxy(clazz: Class<T>, targets: List<Any?>): T =
    @Suppress("UNCHECKED_CAST")
    (Proxy.newProxyInstance(clazz.classLoader,
                            arrayOf<Class<*>>(clazz),
                            CompositeInvocationHandler(targets)) as T)

/**
 * Each method returns null, or the zero value from primitiveDefault for a primitive return type,
 * because unboxing null for int or boolean would throw NullPointerException; so equals returns
 * false, hashCode 0 and toString null.
 */
fun <T> noImplementationProxy(clazz: Class<T>): T =
    @Suppress("UNCHECKED_CAST")
    (Proxy.newProxyInstance(clazz.classLoader, arrayOf<Class<*>>(clazz)) { proxy, method, args ->
        handleNoImplementation(proxy, method, args) ?: primitiveDefault(method.returnType)
    } as T)

// Ignores every call on the proxy and returns null.
fun handleNoImplementation(@Suppress("UNUSED_PARAMETER") proxy: Any?, @Suppress("UNUSED_PARAMETER") method: Method?, @Suppress("UNUSED_PARAMETER") args: Array<out Any?>?): Any? =
    null

/**
 * void and all reference types fall through to null.
 */
private fun primitiveDefault(type: Class<*>): Any? = when (type) {
    Boolean::class.javaPrimitiveType -> false
    Char::class.javaPrimitiveType -> '\u0000'
    Byte::class.javaPrimitiveType -> 0.toByte()
    Short::class.javaPrimitiveType -> 0.toShort()
    Int::class.javaPrimitiveType -> 0
    Long::class.javaPrimitiveType -> 0L
    Float::class.javaPrimitiveType -> 0f
    Double::class.javaPrimitiveType -> 0.0
    else -> null
}
