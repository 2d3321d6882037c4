/*
 * Event carrying a list of TopStory objects, or null instead.
 */
package app.events

import com.soltator.jsonModels.TopStory

class TopStoriesEvent(val topStories: List<TopStory>?)
