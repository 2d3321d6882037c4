package com.soltator.helpers

import app.api.KeyValueStore
import com.soltator.jsonModels.NetPromoterScore

internal class NetPromoterScoreCallback(preferences: KeyValueStore) : q40.d_2<NetPromoterScore> {
    private val preferences: KeyValueStore = preferences

    /**
     * Failures are ignored and previously stored values stay as they are.
     */
    override fun g(call: q40.b_2<NetPromoterScore>, t: Throwable) {
        //silent!
    }

    override fun d(
        call: q40.b_2<NetPromoterScore>,
        response: q40.y_2<NetPromoterScore>
    ) {
        // Values are stored only when response.d() holds and response.b is non-null. A null
        // question throws.
        if (response.d()) {
            val result = response.b
            if (result != null) {
                val question = result.question!!
                preferences.putString(question, "pref_net_promoter_question")

                // The stored score is updated only when the response carries one.
                result.lastScore?.score?.let {
                    preferences.putInt(it.toInt(), "pref_net_promoter_score")
                }
            }
        }
    }
}
