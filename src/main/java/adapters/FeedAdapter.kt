package adapters

/** Card kinds the feed shows, in the order the feed view model lists them. */
class FeedAdapter {
    enum class CardType { ONBOARDING, FEED }
}
