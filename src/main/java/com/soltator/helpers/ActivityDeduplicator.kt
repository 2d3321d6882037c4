package com.soltator.helpers

import com.soltator.databasemanager.vivinomodels.Activity
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.jsonModels.ActivityItem
import com.soltator.jsonModels.TopStory
import database.DatabaseHelper

/**
 * Turns feed activities into top stories, each activity used once: activities on the same wine
 * make one "rated the same wine" story, any other activity is a story of its own. Stories keep
 * the order of their first activity.
 */
class ActivityDeduplicator {
    private val seen = HashSet<Long>()

    fun deduplicate(items: List<ActivityItem>): List<TopStory> {
        val groups = LinkedHashMap<Any, MutableList<ActivityItem>>()
        for (item in items) {
            val id = item.id ?: continue
            if (!seen.add(id)) {
                continue
            }
            // Items without a wine are grouped under their own id.
            val key: Any = (item.getObject() as? UserVintage)?.vintage_id?.let { "vintage:$it" } ?: id
            groups.getOrPut(key) { ArrayList() }.add(item)
        }
        val activityDao = DatabaseHelper.getDaoSession().activityDao
        val stories = ArrayList<TopStory>(groups.size)
        for (group in groups.values) {
            val activities = group.mapNotNull { item -> activityDao.load(item.id) as Activity? }
            if (activities.isEmpty()) {
                continue
            }
            val story = TopStory()
            story.activityItems = activities
            story.type = if (activities.size > 1) TopStory.Type.RATED_SAME_WINE else TopStory.Type.POPULAR_REVIEW
            stories.add(story)
        }
        return stories
    }
}
