package app.api

import com.soltator.retrofit.SoltatorTranslateRestInterface

/**
 * Returns a non-null SoltatorTranslateRestInterface; the return type rules out null.
 */
interface TranslateProvider {
    fun translateRestInterface(): SoltatorTranslateRestInterface
}
