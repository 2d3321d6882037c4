/*
 * Empty implementation of ActivityActions.Item that adds no fields or behaviour.
 */
package app.feed2;

import app.feed.ActivityActions;

public final class DefaultItem implements ActivityActions.Item {}
