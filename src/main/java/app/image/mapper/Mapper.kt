/*
 * Converts fetch inputs between types; implementations return null for inputs they do not handle.
 */
package app.image.mapper

import fetch.FetchContext

public interface Mapper<T, out V> {

    public fun map(data: T, context: FetchContext): V?
}
