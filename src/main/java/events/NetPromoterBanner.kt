package events

import com.soltator.jsonModels.TopStory

/**
 * Posted with the top stories, so the home screen can count the new ones.
 */
class NetPromoterBanner(@JvmField val topStories: List<TopStory>?)
