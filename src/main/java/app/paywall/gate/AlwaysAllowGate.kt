package app.paywall.gate

import app.util2.f_2
import app.util2.g_2
import b1.j_2
import b1.l_2

class AlwaysAllowGate : l_2 {
    override fun a(request: j_2): Boolean = true

    override fun b(): g_2<j_2> {
        return f_2.b
    }

    override suspend fun c(request: j_2) {
    }
}
