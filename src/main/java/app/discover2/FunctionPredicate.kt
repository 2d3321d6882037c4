/*
 * Adapts a Kotlin Section lambda to java.util.function.Predicate by delegating each test call to
 * it.
 */
package app.discover2

import com.soltator.jsonModels.Section
import java.util.function.Predicate

class FunctionPredicate(private val function: (Section) -> Boolean) : Predicate<Section> {
    override fun test(t: Section): Boolean {
        return function(t)
    }
}
