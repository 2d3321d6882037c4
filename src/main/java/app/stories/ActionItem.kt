/*
 * Plain holder that pairs an action kind and the source story type with an untyped payload.
 */
package app.stories

import app.wine.StoryType

class ActionItem(val kind: StoryActionType, val source: StoryType, val payload: Any?)
