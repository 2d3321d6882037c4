/*
 * Chooses, once per process, how proxy calls reach interface default methods. The companion picks
 * the invoker when it is first used. If java.util.Optional loads, the invoker is
 * DefaultMethodProxyInvoker. Otherwise it is LegacyProxyInvoker, which keeps the base behavior of
 * reporting no default methods and throwing on invokeDefault. Callers should check isDefaultMethod
 * before calling invokeDefault.
 */
package app.proxy

import java.lang.invoke.MethodHandles
import java.lang.reflect.Method

abstract class ProxyInvoker {

    open fun isDefaultMethod(method: Method): Boolean = false

    open fun invokeDefault(method: Method, declaringClass: Class<*>, proxy: Any, vararg args: Array<Any?>): Any {
        throw UnsupportedOperationException()
    }

    /*
        Invokes interface default methods through a trusted MethodHandles.Lookup.
     */
    class DefaultMethodProxyInvoker : ProxyInvoker() {

        override fun isDefaultMethod(method: Method): Boolean = method.isDefault

        override fun invokeDefault(method: Method, declaringClass: Class<*>, proxy: Any, vararg args: Array<Any?>): Any {

            // The private Lookup(Class, int) constructor is reached by reflection, so a lookup can
            // be built for declaringClass itself.
            val constructor =
                MethodHandles.Lookup::class.java.getDeclaredConstructor(Class::class.java, Int::class.javaPrimitiveType)

            constructor.isAccessible = true
            // -1 is the trusted lookup mode
            val newInstance = constructor.newInstance(declaringClass, -1)

            // unreflectSpecial runs the interface's own default body instead of dispatching back
            // through the proxy. The vararg arrays are flattened into a single argument list.
            return newInstance.unreflectSpecial(method, declaringClass)
                .bindTo(proxy)
                .invokeWithArguments(*args.flatten().toTypedArray())
        }
    }

    class LegacyProxyInvoker : ProxyInvoker()

    companion object {

        val instance: ProxyInvoker

        init {

            // Default methods are invoked only where java.util.Optional is available.
            instance = try {
                Class.forName("java.util.Optional")
                DefaultMethodProxyInvoker()
            } catch (ex: ClassNotFoundException) {
                LegacyProxyInvoker()
            }
        }
    }
}
