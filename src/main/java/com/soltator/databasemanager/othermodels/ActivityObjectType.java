package com.soltator.databasemanager.othermodels;

/**
 * Kind of object an activity-feed item is about; the names are the values the backend sends.
 */
public enum ActivityObjectType {
    user_vintage,
    user,
    story,
    topStories,
    toplist,
    style,
    web_content,
    menu_scan,
    grouped,
    header,
    onboarding,
    registerNow
}
