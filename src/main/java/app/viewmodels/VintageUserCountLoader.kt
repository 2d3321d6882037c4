/*
 * Counts the stored user vintages and posts the number to the view model's userVintageCount. It
 * can also serve as a coroutine body: invoke ignores its scope and continuation, counts on the
 * calling thread and returns Unit.
 */
package app.viewmodels

import database.DatabaseHelper
class VintageUserCountLoader(private val viewModel: VintageDetailsViewModel) : Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<in Unit>, Any?> {
    /**
     * The completion argument is ignored.
     */
    constructor(viewModel: VintageDetailsViewModel, completion: kotlin.coroutines.Continuation<*>?) : this(viewModel)

    /** The body of a coroutine launched from Java; the query needs no suspension. */
    override fun invoke(scope: kotlinx.coroutines.CoroutineScope, continuation: kotlin.coroutines.Continuation<in Unit>): Any? {
        load()
        return Unit
    }

    fun load() {
        val userVintageCount = viewModel.userVintageCount
        val count = DatabaseHelper.getUserVintageDao2().count()
        userVintageCount.postValue(count)
    }
}
