package da

import aa.p_2

/** A named store of [p_2] values. */
interface b_2 {
    fun b(name: String?, value: p_2?)

    fun get(name: String?): p_2?

    fun release()
}
