package app.scan

/** Posted on the event bus after a QR code was handled, so the home tabs reload. */
class QrEvent
