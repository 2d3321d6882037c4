package app.result

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {

    abstract fun createIntent(context: Context, input: I ): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * A non-null result answers without launching the intent. The default always returns null.
     */
    open fun getSynchronousResult(
        context: Context,
        input: I
    ): SynchronousResult<O>? {
        return null
    }

    class SynchronousResult<T>(val value: T)
}
