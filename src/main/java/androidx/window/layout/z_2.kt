package androidx.window.layout

import android.app.Activity

/**
 * Registration is keyed by activity, while removal takes only the callback.
 */
interface z_2 {
    fun a(
        activity: Activity,
        executor: e6.j_2,
        callback: b0_2
    )

    fun b(callback: p4.a_2<e0_2>)
}
