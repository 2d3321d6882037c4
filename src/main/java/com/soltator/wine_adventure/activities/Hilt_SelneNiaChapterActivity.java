/*
 * Runs member injection for SelneNiaChapterActivity at most once. The constructor registers a
 * ChapterContextListener for when the context becomes available, and inject uses the injected flag
 * to skip repeat calls.
 */
package com.soltator.wine_adventure.activities;

import com.soltator.activities.BaseActivity;

import app.adventure.ChapterContextListener;
import app.adventure.ChapterActivityInjector;

public abstract class Hilt_SelneNiaChapterActivity extends BaseActivity {
  public boolean injected = false;

  public Hilt_SelneNiaChapterActivity() {
    addOnContextAvailableListener(new ChapterContextListener(this));
  }

  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      ((ChapterActivityInjector) generatedComponent()).inject((SelneNiaChapterActivity) this);
    }
  }
}
