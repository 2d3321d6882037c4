package app.stories

/**
 * What a tap in a story asks for. ActionItemHandler dispatches on the ordinal, so the order is
 * fixed: open a link, open a winery, rate, see the review, meet the sponsoring winery.
 */
enum class StoryActionType {
    OpenLink,
    OpenWinery,
    RateNow,
    ReviewNow,
    MeetWinery,
    OpenRegion,
}
