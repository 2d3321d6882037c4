package app.events

/**
 * Delivered to consent listeners when the user's consent choices changed; they re-read the choices.
 */
class ConsentEvent
