package app.api

import com.soltator.retrofit.SoltatorTranslateTokenRestInterface

/**
 * Returns a non-null SoltatorTranslateTokenRestInterface; the return type rules out null.
 */
interface TranslateTokenProvider {
    fun translateTokenRestInterface(): SoltatorTranslateTokenRestInterface
}
