// Stand-in for the scanning SDK's native-bridge annotations and proxy cache. The cache joins a listener
// written against a proxy interface to the native listener interface it stands for: each native call is
// routed to the proxy method whose @ProxyFunction nativeName (or own name) matches.
package com.belritra.datacapture.tools.internal.sdk

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.IdentityHashMap
import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
annotation class ProxyAdapter(val value: KClass<*>)

@Retention(AnnotationRetention.RUNTIME)
annotation class ProxyReversedAdapter(val owner: KClass<*>, val value: KClass<*>)

@Retention(AnnotationRetention.RUNTIME)
annotation class ProxyFunction(val nativeName: String = "")

class ProxyCache {
    private val natives = IdentityHashMap<Any, Any>()

    /** The native-side listener for [proxy]; the same one is returned for the same proxy object. */
    @Synchronized
    fun <T : Any> nativeListenerFor(proxy: Any, nativeType: Class<T>): T =
        nativeType.cast(natives.getOrPut(proxy) { bridge(proxy, nativeType) })

    private fun bridge(proxy: Any, nativeType: Class<*>): Any {
        val byNativeName = HashMap<String, Method>()
        generateSequence<Class<*>>(proxy.javaClass) { it.superclass }.flatMap { it.interfaces.asSequence() }.forEach { itf ->
            itf.methods.forEach { m ->
                val name = m.getAnnotation(ProxyFunction::class.java)?.nativeName?.takeIf { it.isNotEmpty() } ?: m.name
                byNativeName[name] = m
            }
        }
        return Proxy.newProxyInstance(nativeType.classLoader, arrayOf(nativeType)) { self, method, args ->
            when (method.name) {
                "equals" -> self === args?.get(0)
                "hashCode" -> System.identityHashCode(self)
                "toString" -> "native:" + proxy
                else -> {
                    val target = byNativeName[method.name] ?: return@newProxyInstance null
                    try {
                        target.invoke(proxy, *(args ?: emptyArray()))
                    } catch (e: InvocationTargetException) {
                        throw e.targetException
                    }
                }
            }
        }
    }
}

@JvmField
val globalProxyCache = ProxyCache()
