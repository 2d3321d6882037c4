package app.events

/**
 * Posted when the sign-in state is known at start-up; receivers read the current user id.
 */
class AnswerClickListener
