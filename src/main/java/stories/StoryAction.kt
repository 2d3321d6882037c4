package stories

/** What a story screen hands back to the wine page it was opened from ("story_action_request"). */
enum class StoryAction {
    RateNow,
    SeeReview,
}
