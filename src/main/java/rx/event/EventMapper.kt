/*
 * Maps each WebSocketEvent to a Maybe that emits a value only when the event matches what the
 * mapper expects, and completes empty otherwise. TypedEventMapper does the class check, and the
 * singleton mappers wrap one and emit the matched event's `value`. ResultEventMapper builds on
 * TypedPayloadEventMapper: it keeps only received messages, runs them through a MessageMapper and
 * wraps the outcome in an EventResult. UnwrappingEventMapper sits on top of that, dropping
 * failures and emitting only success values. The companion helper reads the first type argument of
 * a ParameterizedType.
 */
package rx.event

import app.websocket.EventResult
import io.reactivex.Maybe
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import app.websocket.MessageMapper
import app.websocket.SocketListener
import app.websocket.WebSocketEvent
import app.websocket.WebSocketPayload
import app.websocket.WebSocketState
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * Each subclass maps a single WebSocketEvent to a Maybe of its own result type.
 */
abstract class EventMapper<T> {
    /**
     * No type check is done, so every event is passed to Maybe.just unchanged.
     */
    object AnyEventMapper : EventMapper<Any?>() {
        override fun toMaybe(event: WebSocketEvent): Maybe<Any?> = Maybe.just(event)
    }

    /**
     * Emits the `value` of Payload.Data events; any other event yields an empty Maybe.
     */
    object PayloadEventMapper : EventMapper<WebSocketPayload.Item>() {
        val payloadFilter = TypedEventMapper(WebSocketEvent.Payload.Data::class.java)
        override fun toMaybe(event: WebSocketEvent): Maybe<WebSocketPayload.Item> =
            payloadFilter.toMaybe(event).map { it.value }
    }

    /**
     * Emits the WebSocketState carried by Typed events; other events complete empty.
     */
    object ClassEventMapper : EventMapper<WebSocketState>() {
        val classFilter = TypedEventMapper(WebSocketEvent.Typed::class.java)
        override fun toMaybe(event: WebSocketEvent): Maybe<WebSocketState> =
            classFilter.toMaybe(event).map { it.value }
    }

    /**
     * Emits the SocketEvent held by Tagged.Wrapper events; ResultEventMapper uses this singleton
     * as its first stage.
     */
    object TypedPayloadEventMapper : EventMapper<SocketListener.SocketEvent>() {
        val typedPayloadFilter = TypedEventMapper(WebSocketEvent.Tagged.Wrapper::class.java)

        override fun toMaybe(event: WebSocketEvent): Maybe<SocketListener.SocketEvent> =
            typedPayloadFilter.toMaybe(event).map { it.value }
    }

    /**
     * isInstance also accepts subclasses of eventClass, so a Typed mapper matches any event
     * extending Typed.
     */
    class TypedEventMapper<E : WebSocketEvent>(val eventClass: Class<E>) :
        EventMapper<E>() {

        @Suppress("UNCHECKED_CAST")
        override fun toMaybe(event: WebSocketEvent): Maybe<E> = when {
            // The unchecked cast is backed by the isInstance check on the line above.
            eventClass.isInstance(event) -> Maybe.just(event as E)
            else -> Maybe.empty<E>()
        }
    }

    class UnwrappingEventMapper<T>(
        val resultMapper: ResultEventMapper<T>,
    ) : EventMapper<T>() {

        /**
         * A message the MessageMapper fails to parse emits nothing here. The final cast is needed
         * because SuccessResultUnwrapper returns Any? rather than T.
         */
        @Suppress("UNCHECKED_CAST")
        override fun toMaybe(event: WebSocketEvent): Maybe<T> =
            resultMapper.toMaybe(event)
                .filter(SuccessResultFilter)
                .map(SuccessResultUnwrapper) as Maybe<T>

        object SuccessResultFilter : Predicate<EventResult<*>> {
            override fun test(result: EventResult<*>) = result is EventResult.Success<*>
        }

        object SuccessResultUnwrapper : Function<EventResult<*>, Any?> {
            override fun apply(result: EventResult<*>) = (result as EventResult.Success<*>).value
        }
    }

    /**
     * Parse errors become EventResult.Failure values instead of errors on the Maybe, so a stream
     * keeps running after a bad message.
     */
    class ResultEventMapper<T>(val mapper: MessageMapper<T>) :
        EventMapper<EventResult<T>>() {

        val typeFilter: TypedPayloadEventMapper = TypedPayloadEventMapper

        override fun toMaybe(event: WebSocketEvent): Maybe<EventResult<T>> =
            typeFilter.toMaybe(event).filter(ResultTypeFilter).map { socketEvent ->
                val message = (socketEvent as SocketListener.SocketEvent.OnMessageReceived).message
                // runCatching catches every Throwable thrown by mapper.map, so this map step never
                // signals an error downstream.
                runCatching { mapper.map(message) }
                    .fold(
                        onSuccess = { EventResult.Success(it) },
                        onFailure = { EventResult.Failure(it) },
                    )
            }

        object ResultTypeFilter : Predicate<SocketListener.SocketEvent> {
            override fun test(socketEvent: SocketListener.SocketEvent) =
                socketEvent is SocketListener.SocketEvent.OnMessageReceived
        }
    }

    abstract fun toMaybe(event: WebSocketEvent): Maybe<T>

    class MappingCache(val eventMapper: MapperRegistry) {
        // A LinkedHashMap, so iteration follows insertion order.
        val cache = LinkedHashMap<Any, Any>()
    }

    companion object {
        // Upper bound of the first type argument; wildcards resolve to their first upper bound.
        fun getFirstParameterUpperBound(type: ParameterizedType): Type {
            val actualTypeArguments = type.actualTypeArguments
            // A type with no arguments fails here with an index-range message rather than an
            // ArrayIndexOutOfBoundsException.
            if (actualTypeArguments.size <= 0) {
                throw IllegalArgumentException(
                    "Index 0 not in range [0," + actualTypeArguments.size + ") for " + type
                )
            }
            var upperBound = actualTypeArguments[0]
            // For List<? extends Number>, argument 0 is the wildcard, and upperBounds[0] resolves
            // it to Number; a plain List<String> returns String unchanged.
            if (upperBound is WildcardType) {
                upperBound = upperBound.upperBounds[0]
            }
            return upperBound
        }
    }
}
