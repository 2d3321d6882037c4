/*
 * Supplies an adapter only for Stream2 response types. TypeToken takes the raw type, so any
 * parameterization of Stream2 is accepted, and every other type throws IllegalArgumentException.
 */
package app.network

import androidx.activity.h0_2
import app.websocket.Connector
import app.websocket.Stream2
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ResponseAdapterFactory : Connector.AdapterFactory {

    override fun createAdapter(type: Type): h0_2 {
        val clazz = TypeToken.get(type).rawType
        if (clazz != Stream2::class.java) {
            throw IllegalArgumentException("$type is not supported.")
        }
        return h0_2()
    }
}
