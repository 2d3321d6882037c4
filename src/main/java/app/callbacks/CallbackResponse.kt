package app.callbacks

/** A text answer delivered through CallbackDispatcher. */
class CallbackResponse(val body: String)
