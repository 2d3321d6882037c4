package headings

import io.noties.markwon.RenderProps
import io.noties.markwon.core.CoreProps

/** The level (1 to 6) of the heading being rendered; null outside a heading. */
object HeadingResolver {
    fun resolve(props: RenderProps): Int? = CoreProps.HEADING_LEVEL.get(props)
}
