package com.soltator.activities;

import app.callbacks2.LikesInjectableActivity;

/**
 * Lists who liked a feed activity; the screen lives in LikesListActivity.
 */
public final class LikesActivity extends LikesInjectableActivity {
}
