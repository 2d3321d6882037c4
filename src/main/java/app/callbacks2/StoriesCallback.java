/*
 * Single-method interface that receives a StoriesActivity instance to attach.
 */
package app.callbacks2;

import com.soltator.activities.StoriesActivity;

public interface StoriesCallback { void attachStories(StoriesActivity t); }
