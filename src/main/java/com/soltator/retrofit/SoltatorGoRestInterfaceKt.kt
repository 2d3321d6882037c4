package com.soltator.retrofit

import app.dish.LifecyclePromptBackend
import app.dish.LifecyclePromptRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** The backend calls made from coroutines (the rest are in SoltatorGoRestInterface). */
interface SoltatorGoRestInterfaceKt {

    /** The subscription prompt the user should see now, if any. */
    @POST("v/9.0.0/users/{user_id}/lifecycle_prompt")
    suspend fun getLifecyclePrompt(
        @Path("user_id") userId: Long,
        @Body request: LifecyclePromptRequest
    ): LifecyclePromptBackend

    @POST("v/9.0.0/users/{user_id}/lifecycle_prompt/{prompt_id}/displayed")
    suspend fun lifecyclePromptWasDisplayedToUser(
        @Path("user_id") userId: Long,
        @Path("prompt_id") promptId: String
    )

    @POST("v/9.0.0/users/{user_id}/lifecycle_prompt/interacted")
    suspend fun userInteractedWithPrompt(@Path("user_id") userId: Long)
}
