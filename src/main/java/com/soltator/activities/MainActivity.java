package com.soltator.activities;

import app.callbacks2.MainActivityBase;

/**
 * The four-tab home screen; the tabs live in HomeActivity2, MainActivityBase injects it.
 */
public final class MainActivity extends MainActivityBase {
}
