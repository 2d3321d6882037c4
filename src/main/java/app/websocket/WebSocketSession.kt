package app.websocket

import com.tinder.scarlet.WebSocket
import io.reactivex.disposables.Disposable

/** An open socket together with the subscription to its events. */
data class WebSocketSession(val webSocket: WebSocket, val webSocketDisposable: Disposable)
