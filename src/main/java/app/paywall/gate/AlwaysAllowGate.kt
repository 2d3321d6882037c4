package app.paywall.gate

import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.Flow
import b1.j_2
import b1.l_2

class AlwaysAllowGate : l_2 {
    override fun a(request: j_2): Boolean = true

    override fun b(): Flow<j_2> {
        return emptyFlow()
    }

    override suspend fun c(request: j_2) {
    }
}
