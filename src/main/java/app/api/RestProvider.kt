package app.api

import com.soltator.retrofit.SoltatorGoRestInterface

/**
 * Returns a non-null SoltatorGoRestInterface; the return type rules out null.
 */
interface RestProvider {
    fun goRestInterface(): SoltatorGoRestInterface
}
