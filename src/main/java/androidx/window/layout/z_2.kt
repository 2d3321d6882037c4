/*
 * Contract for registering an activity's layout callback on an executor, and for unregistering it
 * by callback.
 */
package androidx.window.layout

import androidx.core.util.Consumer
import java.util.concurrent.Executor

import android.app.Activity

interface z_2 {
    fun a(
        activity: Activity,
        executor: Executor,
        callback: Consumer<WindowLayoutInfo>
    )

    fun b(callback: Consumer<WindowLayoutInfo>)
}
