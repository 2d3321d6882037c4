/*
 * Retrofit callback that copies a net promoter score reply into the KeyValueStore. A failed call
 * writes nothing, while a successful reply with a body stores its question and, when present, its
 * last score.
 */
package com.soltator.helpers

import app.api.KeyValueStore
import com.soltator.jsonModels.NetPromoterScore

internal class NetPromoterScoreCallback(preferences: KeyValueStore) : retrofit2.Callback<NetPromoterScore> {
    private val preferences: KeyValueStore = preferences

    /**
     * Nothing is written on failure, so any question and score stored by an earlier reply stay in
     * place.
     */
    override fun onFailure(call: retrofit2.Call<NetPromoterScore>, t: Throwable) {
        //silent!
    }

    override fun onResponse(
        call: retrofit2.Call<NetPromoterScore>,
        response: retrofit2.Response<NetPromoterScore>
    ) {
        // Values are stored only when response.isSuccessful() holds and response.body() is non-null. A null
        // question throws.
        if (response.isSuccessful()) {
            val result = response.body()
            if (result != null) {
                val question = result.question!!
                preferences.putString(question, "pref_net_promoter_question")

                result.lastScore?.score?.let {
                    preferences.putInt(it.toInt(), "pref_net_promoter_score")
                }
            }
        }
    }
}
