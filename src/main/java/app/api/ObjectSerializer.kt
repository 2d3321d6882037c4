package app.api

import com.soltator.retrofit.ApiClient

/** Reads back objects that the key-value stores keep as JSON (written by KeyValueStore.putObject). */
class ObjectSerializer private constructor() {

    /** The object of [type] that [json] holds; null when there is no value. */
    fun deserialize(type: Class<*>, json: String?): Any? =
        if (json.isNullOrEmpty()) null else ApiClient.GSON.fromJson(json, type)

    companion object {
        @JvmField
        val INSTANCE = ObjectSerializer()
    }
}
